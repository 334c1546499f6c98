/*
 * Searches clubs by criteria through ClubRepository and reshapes the repository's ClubResult into
 * a ClubSearchResult holding the clubs, the page and the total match count. The clubs are the
 * repository's nested Club type, not the domain model Club used by the membership checks. A null
 * Param fails at once, and repository errors pass through unchanged.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository.Club
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class SearchClubByCriteriaUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val clubRepository: ClubRepository,
    ) : MaybeUseCase<SearchClubByCriteriaUseCase.Param, SearchClubByCriteriaUseCase.ClubSearchResult>(worker, ui) {
        public override fun createObservable(param: Param?): Maybe<ClubSearchResult> =
            if (param == null) {
                Maybe.error(IllegalArgumentException("Param cannot be null"))
            } else {
                // The findClubs result is converted to a Maybe to fit MaybeUseCase, and the
                // conversion to a search result is then applied to the value it emits.
                clubRepository
                    .findClubs(param.criteria)
                    .toMaybe()
                    .map(::toSearchResult)
            }

        companion object {
            /**
             * Copies the three fields by position. The repository's nbResultsTotal becomes
             * nbTotalResults here, so reordering constructor arguments would silently swap values.
             */
            private fun toSearchResult(result: ClubRepository.ClubResult) =
                ClubSearchResult(
                    result.clubs,
                    result.newPage,
                    result.nbResultsTotal,
                )
        }

        data class Param(
            val criteria: ClubRepository.ClubSearchCriteria,
        )

        data class ClubSearchResult(
            /** Clubs found with the criteria */
            val clubs: List<Club>,
            /** The page we are currently on */
            val newPage: Int,
            /** How many clubs match the current criteria */
            val nbTotalResults: Int,
        )
    }
