/*
 * Counts the competitions that match a search, returning the count together with the criteria
 * actually used. Null criteria fail at once, and criteria with neither coordinate give a count of
 * -1 without calling the repository. Otherwise it loads the user and then the stored selected
 * filters, falling back to an empty User or to the passed criteria on error. It rebuilds the
 * criteria mostly from the passed params and runs searchCompetitions once for each emission of the
 * stored filters.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.UseCase
import com.beldalix.utils.emptyListToNull
import com.beldalix.utils.orFalse
import com.beldalix.utils.trueToBooleanOrNull
import io.reactivex.Observable
import io.reactivex.Scheduler
import timber.log.Timber
import javax.inject.Inject

class CountCompetitionResultsUseCase @Inject constructor(
  @Worker worker: Scheduler,
  @UI ui: Scheduler,
  private val competitionRepository: CompetitionRepository,
  private val filtersRepository: FiltersRepository,
  private val getUserUseCase: GetUserUseCase
) : UseCase<CompetitionRepository.CompetitionSearchCriteria, CountCompetitionResultsUseCase.Result>(worker, ui) {

  /**
   * Only the case where both coordinates are null short-circuits; if just one of them is set, the
   * full search still runs.
   */
  override fun createObservable(params: CompetitionRepository.CompetitionSearchCriteria?): Observable<Result> =
    if (params == null)
      Observable.error(IllegalArgumentException("Params cannot be null"))
    else if (params.latitude == null && params.longitude == null)
      Observable.just(Result(-1, params))
    else
      getUserUseCase.execute()
          .onErrorReturn { User() }
          .flatMapObservable { user ->
            val filtersForUser = (user.profilGdi != null && params.onlyUserEligibleTournaments == true)
            // Only the distance and the page are read from the stored criteria, and on error the
            // stored criteria are simply the params themselves.
            filtersRepository.getSelectedFilters()
                .onErrorReturn { params }
                .flatMapSingle { criteria ->
                  Timber.d("getLastCompetitionFilters codeNatureEpreuve ${params.codeNatureEpreuve}//${params.nationalCup}")
                  val latitude = params.latitude
                  val longitude = params.longitude
                  val cityLabel = params.cityLabel
                  val dateDebut = params.dateDebut
                  val dateFin = params.dateFin
                  // When the stored distance is 301, sorting by distance is turned off whatever
                  // params asks; otherwise it is on only when params.isSortByDistance is exactly
                  // true, so null counts as false.
                  val isSortByDistance = if (criteria.distance != 301) {
                    params.isSortByDistance == true
                  } else false
                  val disciplines = params.typesPratiques
                  val codeNatureEpreuve = params.codeNatureEpreuve
                  val distance = params.distance
                  val idCategorieAge = params.idCategorieAgeHomol
                  val idClassement = params.idClassement
                  val codeNatureTerrain = params.codeNatureTerrain
                  val types = params.type?.emptyListToNull()
                  val typeSelection = params.typeSelection
                  val padelCodesTypeEpreuve = params.padelCodesTypeEpreuve
                  val beachCodesTypeEpreuve = params.beachCodesTypeEpreuve
                  // These flags, like onlineRegistration and onlinePayment below, send only true;
                  // false and null both become null.
                  val tournoiInterne = if (params.tournoiInterne == true) true else null
                  val codeCategorieTournoi = params.codeCategorieTournoi
                  val codeConditionJeu = params.codeConditionJeu
                  val onlineRegistration = if (params.onlineRegistration == true) true else null
                  val onlinePayment = if (params.onlinePayment == true) true else null
                  // A params page other than 1 wins; with params.page 1 and a stored page 2, page
                  // 2 is used.
                  val page = if (params.page != 1) params.page else criteria.page
                  val onlyUserEligibleTournaments = filtersForUser.trueToBooleanOrNull()

                  // A null sort falls back to sorting by dateDebut ascending.
                  val dateSortType = params.dateSortType ?: "dateDebut asc"

                  val mappedCodes = params.nationalCup
                  val cngt = params.cngt.orFalse()
                  // The page is assigned after construction, through also, because it is not
                  // passed to the constructor here.
                  val finalCriteria =
                    CompetitionRepository.CompetitionSearchCriteria(
                      dateDebut = dateDebut,
                      dateFin = dateFin,
                      latitude = latitude,
                      longitude = longitude,
                      cityLabel = cityLabel,
                      isSortByDistance = isSortByDistance,
                      typesPratiques = disciplines,
                      codeNatureEpreuve = codeNatureEpreuve,
                      distance = distance,
                      idCategorieAgeHomol = idCategorieAge,
                      idClassement = idClassement,
                      codeNatureTerrain = codeNatureTerrain,
                      type = types,
                      typeSelection = typeSelection,
                      padelCodesTypeEpreuve = padelCodesTypeEpreuve,
                      beachCodesTypeEpreuve = beachCodesTypeEpreuve,
                      tournoiInterne = tournoiInterne,
                      nationalCup = mappedCodes,
                      codeCategorieTournoi = codeCategorieTournoi,
                      codeConditionJeu = codeConditionJeu,
                      onlineRegistration = onlineRegistration,
                      onlinePayment = onlinePayment,
                      onlyUserEligibleTournaments = onlyUserEligibleTournaments,
                      dateSortType = dateSortType,
                      cngt = cngt
                    ).also { it.page = page }
                  Timber.d("filter:::${finalCriteria.nationalCup} //finalCriteria ${finalCriteria.codeNatureEpreuve}")
                  // Each count is paired with finalCriteria so that callers see the criteria that
                  // produced it; doOnError only logs, so the error still reaches the subscriber.
                  competitionRepository.searchCompetitions(finalCriteria)
                      .map { Result(it, finalCriteria) }
                      .doOnError { Timber.e(it, "count comp result") }
                }
          }

  /**
   * nbResults is -1 when the search was skipped because no coordinates were given.
   */
  data class Result(val nbResults: Int, val criteria: CompetitionRepository.CompetitionSearchCriteria)
}
