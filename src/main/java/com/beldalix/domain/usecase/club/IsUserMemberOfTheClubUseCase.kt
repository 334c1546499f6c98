/*
 * Checks whether the current user belongs to the club with a given code. The user comes from
 * UserRepository, and that user's ppino is used to load the user's clubs from ClubRepository. A
 * failed user lookup is replaced by a default User instead of failing. Only a user whose profilGdi
 * has a ppino leads to a club request; any other user gets false.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Club
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class IsUserMemberOfTheClubUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val userRepository: UserRepository,
        private val clubRepository: ClubRepository,
    ) : SingleUseCase<IsUserMemberOfTheClubUseCase.Param, Boolean>(worker, ui) {
        public override fun createObservable(param: Param?): Single<Boolean> =
            if (param == null) {
                Single.error(IllegalArgumentException("Param cannot be null"))
            } else {
                // onErrorReturnItem makes a getUser failure continue with User(), so the answer
                // then depends on that default user's profile rather than on an error.
                userRepository
                    .getUser()
                    .onErrorReturnItem(User())
                    .flatMap { user -> fetchMembership(param, user) }
            }

        private fun fetchMembership(
            param: Param,
            user: User,
        ): Single<Boolean> =
            if (user.profilGdi?.ppino != null) {
                clubRepository
                    .getClub(user.profilGdi?.ppino!!)
                    .map { clubs -> hasMatchingClub(param, clubs) }
                    .toSingle(false)
            } else {
                Single.just(false)
            }

        companion object {
            /**
             * Matches on codeClub equality alone, so the answer is true if any returned club has
             * the requested code.
             */
            private fun hasMatchingClub(
                param: Param,
                clubs: List<Club>,
            ) = clubs.any { club -> club.codeClub == param.codeClub }
        }

        data class Param(
            val codeClub: String,
        )
    }
