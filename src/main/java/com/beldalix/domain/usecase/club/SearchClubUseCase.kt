/*
 * Looks up clubs for a requested page by first loading the saved club filters and then sending a
 * rebuilt search criteria to the club repository. Both steps are chained in one Maybe, so the
 * search starts only after the filters arrive. The repository's result is then mapped to this
 * class's own ClubResult. The worker and UI schedulers are only handed to the MaybeUseCase base
 * class.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.MaybeUseCase
import com.beldalix.utils.trueToBooleanOrNull
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * On récupère d'abord les filtres, puis on recherche les clubs correspondants pour la page demandée.
 */
class SearchClubUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository,
    private val clubRepository: ClubRepository
) : MaybeUseCase<SearchClubUseCase.Param, SearchClubUseCase.ClubResult>(worker, ui) {

    override fun createObservable(param: Param?): Maybe<ClubResult> {
        // A missing param yields an error Maybe instead of throwing, so the failure reaches the
        // subscriber.
        if (param == null) return Maybe.error(IllegalArgumentException("Param cannot be null"))

        // If the saved filters come back empty, flatMap never calls searchClubs and the result
        // completes empty.
        return filtersRepository
            .getSavedClubFilters()
            .flatMap { searchCriterias ->
                searchClubs(param, searchCriterias)
            }
    }

    /**
     * Copies each saved filter into a fresh criteria but takes the page from param, so paging
     * never uses a stored page value. The three accessibility flags go through trueToBooleanOrNull
     * only when they are non-null, and a null flag stays null.
     */
    private fun searchClubs(
        param: Param,
        searchCriteria: ClubRepository.ClubSearchCriteria
    ): Maybe<ClubResult> {
        // Les critères non repris ici gardent leur valeur par défaut
        return clubRepository.findClubs(
            ClubRepository.ClubSearchCriteria(
                lat = searchCriteria.lat,
                lon = searchCriteria.lon,
                distance = searchCriteria.distance,
                codeClub = searchCriteria.codeClub,
                codesTypePratique = searchCriteria.codesTypePratique,
                terrainCouvert = searchCriteria.terrainCouvert,
                codeNatureTerrain = searchCriteria.codeNatureTerrain,
                presenceBe = searchCriteria.presenceBe,
                page = param.page,
                include = searchCriteria.include,
                isHealthTennis = searchCriteria.isHealthTennis?.trueToBooleanOrNull(),
                isWheelchairTennis = searchCriteria.isWheelchairTennis?.trueToBooleanOrNull(),
                isDeafHardOfHearing = searchCriteria.isDeafHardOfHearing?.trueToBooleanOrNull()
            )
        ).toMaybe()
            .map { clubResult ->
                clubResult.toClubResult()
            }
    }

    /**
     * The page number comes from the caller and is not range-checked here.
     */
    data class Param(val page: Int)
    data class ClubResult(
        val clubs: List<*>,
        val newPage: Int,
        val nbTotalResults: Int
    )

    /**
     * Renames nbResultsTotal to nbTotalResults and passes the clubs list on as the same reference.
     */
    private fun ClubRepository.ClubResult.toClubResult(): ClubResult {
        return ClubResult(
            this.clubs,
            this.newPage,
            this.nbResultsTotal
        )
    }
}
