/*
 * Emits the competition filters as pairs of filter class and list of filters. It loads the user,
 * falling back to an empty User, then the selected criteria, falling back to blank criteria. It
 * replaces criteria that have no dates, or any criteria when onlyUserEligibleTournaments is true,
 * with blank criteria. It then fetches the filters for them, may set the eligibility flag on
 * OtherFilters and groups the results by class.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlin.reflect.KClass

class GetCompetitionFiltersUseCase @Inject constructor(
  @Worker worker: Scheduler,
  @UI ui: Scheduler,
  private val userRepository: UserRepository,
  private val filtersRepository: FiltersRepository
) : UseCase<Boolean, Pair<KClass<out FiltersRepository.Filter>, List<FiltersRepository.Filter>>>(worker, ui) {

  override fun createObservable(
    onlyUserEligibleTournaments: Boolean?
  ):
      Observable<Pair<KClass<out FiltersRepository.Filter>, List<FiltersRepository.Filter>>> =
    userRepository.getUser()
        .onErrorReturnItem(User())
        .flatMapObservable { user ->
          filtersRepository.getSelectedFilters()
              .onErrorResumeNext(Observable.just(CompetitionRepository.CompetitionSearchCriteria("", "", null, null, null)))
              .flatMap {
                // For example, criteria with dateDebut "" and dateFin null are replaced by blank
                // criteria; fetchFiltersAndFreeze is true only for users with profilGdi and is
                // otherwise null.
                val newCriteria = if ((it.dateDebut.isNullOrEmpty() && it.dateFin.isNullOrEmpty()) || onlyUserEligibleTournaments == true) {
                  CompetitionRepository.CompetitionSearchCriteria(
                    "",
                    "",
                    null,
                    null,
                    null,
                    fetchFiltersAndFreeze = if (user.profilGdi != null) true else null
                  )
                } else it
                filtersRepository.getCompetitionFiltersFor(newCriteria)
              }
              .flatMap { filter ->
                Observable.fromCallable {
                  val isOtherFilters = filter is FiltersRepository.OtherFilters
                  // Since && binds tighter than ||, the flag is set in two cases: an OtherFilters
                  // with a null flag for a user with profilGdi, or any OtherFilters when the
                  // parameter is true. The filter object itself is changed.
                  if (isOtherFilters && (filter as FiltersRepository.OtherFilters).onlyUserEligibleTournaments == null && user.profilGdi != null || isOtherFilters && onlyUserEligibleTournaments == true) {
                    (filter as FiltersRepository.OtherFilters).onlyUserEligibleTournaments = true
                  }
                  filter
                }
              }
              .groupBy { it::class }
              .flatMapSingle { type -> type.toList().map { type.key!! to it } }
        }
}
