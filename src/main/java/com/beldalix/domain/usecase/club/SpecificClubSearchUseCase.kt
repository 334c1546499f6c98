/*
 * Looks up one club by its code. A ClubSearchCriteria holding only codeClub goes to
 * findClubsPaged, the Single result is turned into a Maybe, and the first club of the page is
 * wrapped in SpecificClubSearchResult.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.MaybeUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

class SpecificClubSearchUseCase @Inject constructor(@Worker worker: Scheduler,
                                                    @UI ui: Scheduler,
                                                    private val repository: ClubRepository) :
        MaybeUseCase<SpecificClubSearchUseCase.Param,
                SpecificClubSearchUseCase.SpecificClubSearchResult>(worker, ui) {

    /**
     * A null param gives Maybe.error. Because toMaybe on a successful Single always emits a value,
     * this Maybe succeeds even when no club matches. "Not found" shows up as a null clubDetails,
     * not as an empty completion.
     */
    override fun createObservable(param: Param?): Maybe<SpecificClubSearchResult> = param?.let { p ->
        repository.findClubsPaged(
                ClubRepository.ClubSearchCriteria(codeClub = p.codeClub)
        ).toMaybe().map(::toSpecificClubSearchResult)
    } ?: Maybe.error(
            IllegalArgumentException("Param cannot be null")
    )


    data class Param(val codeClub: String)
    /**
     * clubDetails is null when the search returns an empty club list.
     */
    data class SpecificClubSearchResult(val clubDetails: ClubRepository.Club?)

    companion object {
        // getOrNull(0) takes the first club, or null for an empty list, and drops any further
        // clubs. For example, clubs [A, B] give clubDetails A. @JvmStatic makes it callable as a
        // static method from Java.
        @JvmStatic
        fun toSpecificClubSearchResult(it: ClubRepository.ClubResult) =
                SpecificClubSearchResult(
                        it.clubs.getOrNull(0)
                )
    }
}
