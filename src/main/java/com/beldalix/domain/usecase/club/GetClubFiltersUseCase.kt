/*
 * Emits the club search filters grouped by their concrete filter class, as one pair of class and
 * list per group. It first reads the saved club criteria, falling back to a default criteria. It
 * then loads the user profile, falling back to an empty profile, and uses both to build the
 * criteria sent to the filters repository. Unless forced, a missing practice type in the criteria
 * is filled from the user's practices.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.ClubRepository.ClubSearchCriteria
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepository.Filter
import com.beldalix.domain.usecase.UseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.SingleSource
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

class GetClubFiltersUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val getUserProfileUseCase: GetUserProfileUseCase,
        private val filtersRepository: FiltersRepository)
    : UseCase<Boolean, Pair<KClass<out Filter>, List<Filter>>>(worker, ui) {

    /**
     * Errors from reading saved filters are turned into completion, so defaultIfEmpty also covers
     * a failed read and the chain always reaches the profile step; force only affects which
     * criteria are sent.
     */
    override fun createObservable(force: Boolean?) =
            filtersRepository.getSavedClubFilters().onErrorComplete()
                    .defaultIfEmpty(ClubSearchCriteria())
                    .flatMapSingle(::loadProfileWithCriteria)
                    .flatMapObservable { (profile, criteria) ->
                        searchClubFilters(force, profile, criteria)
                    }

    private fun loadProfileWithCriteria(lastFilters: ClubSearchCriteria)
            : SingleSource<Pair<Profile, ClubSearchCriteria>> {

        Timber.d("::getFilters GetClubFiltersUseCase ${lastFilters.locationLabel}")
        // A failed profile load becomes an empty Profile, so filters still load without user
        // practices; the resulting pair is destructured in createObservable.
        return getUserProfileUseCase.execute()
                .onErrorReturnItem(Profile())
                .map{ profile -> profile to lastFilters }
    }

    private fun searchClubFilters(force: Boolean?,
            profile: Profile,
            criteria: ClubSearchCriteria
    )
            : Observable<Pair<KClass<out Filter>, List<Filter>>> {

        // When forced, filters are loaded without criteria.
        // If no practiceTypes from competition and user has practice, use only user practice
        // otherwise use practiceTypes from competition filters
        val filteredCriteria = if (force == true) null else
            criteria.copy(
                    codesTypePratique = if (criteria.codesTypePratique != null)
                        criteria.codesTypePratique else when {
                        // The order sets precedence: a profile with both tennis and padel gets
                        // listOf("TENNIS"), and with no practice the null from criteria is kept.
                        profile.practices?.tennis != null -> listOf("TENNIS")
                        profile.practices?.padel != null -> listOf("PADEL")
                        profile.practices?.beach != null -> listOf("BEACH")
                        else -> criteria.codesTypePratique
                    })

        // toList emits only when the repository stream completes, so each group pair appears only
        // then; filters A1, B1, A2 yield (A, [A1, A2]) and (B, [B1]).
        return filtersRepository.getClubFilters(filteredCriteria)
                .groupBy(::getFilterClass)
                .flatMapSingle { gObservable ->
                    gObservable.toList()
                            .map{ filterList ->
                                gObservable.key!! to filterList
                            }
                }
    }

    /**
     * Uses the runtime class, so each filter subclass forms its own group.
     */
    private fun getFilterClass(it: Filter) = it::class

}
