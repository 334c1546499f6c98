/*
 * Checks whether a given ppino belongs to the club with a given code by loading that ppino's clubs
 * from ClubRepository and comparing codes. A missing ppino, or no clubs returned, yields false.
 * Errors from getClub are not caught and reach the subscriber.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Club
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsPpinoMemberOfTheClubUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val clubRepository: ClubRepository,
    ) : SingleUseCase<IsPpinoMemberOfTheClubUseCase.Param, Boolean>(worker, ui) {
        public override fun createObservable(param: Param?): Single<Boolean> =
            if (param == null) {
                Single.error(IllegalArgumentException("Param cannot be null"))
            } else {
                // A null ppino answers false without calling the repository.
                if (param.ppino == null) {
                    Single.just(false)
                } else {
                    // If getClub completes empty, toSingle(false) makes the answer false instead
                    // of an error.
                    clubRepository
                        .getClub(param.ppino)
                        .map { clubs -> hasMatchingClub(param, clubs) }
                        .toSingle(false)
                }
            }

        companion object {
            /**
             * Matches on codeClub equality only. For codeClub "X", a list whose clubs have codes
             * ["A", "X"] gives true, and an empty list gives false.
             */
            private fun hasMatchingClub(
                param: Param,
                clubs: List<Club>,
            ) = clubs.any { club -> club.codeClub == param.codeClub }
        }

        data class Param(
            val codeClub: String,
            val ppino: String?,
        )
    }
