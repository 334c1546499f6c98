/*
 * Merges new court-search dates into the last saved court filters and writes the result back.
 * createObservable loads the stored LastCourtFilters and copies every criteria field unchanged
 * except the two dates. It then saves the new criteria together with the stored city. A date is
 * replaced only when the caller passes a non-null value.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * The two schedulers go to CompletableUseCase, and the one repository is both the source and the
 * destination of the filters.
 */
class UpdateLastCourtFiltersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : CompletableUseCase<UpdateLastCourtFiltersUseCase.Param>(worker, ui) {

    /**
     * A null field means the stored value is kept; for example Param(dateFin = "x") keeps the
     * saved dateDebut and replaces only dateFin.
     */
    data class Param(
        val dateDebut: String? = null,
        val dateFin: String? = null
    )

    public override fun createObservable(params: Param?): Completable {
        /**
         * A null Param fails the returned Completable with IllegalArgumentException before the
         * repository is read.
         */
        if (params == null) return Completable.error(IllegalArgumentException("Params cannot be null"))
        /**
         * If loading fails, the filters become a no-arg CourtSearchCriteria with a null city, so
         * the save still runs. When searchCriteria is null, every copied field is null and only
         * the dates from params can be set.
         */
        return filtersRepository.getLastCourtFilters()
            .onErrorReturn { e ->
                // onErrorReturn capture le résultat retourné par la fonction lambda
                // Si une erreur se produit avant onErrorReturn, la lambda dans onErrorReturn sera appelée
                FiltersRepository.LastCourtFilters(CourtRepository.CourtSearchCriteria(), null)
            }
            .flatMapCompletable { currentFilters ->
                // Mettre à jour les dates selon les paramètres passés
                val updatedCriteria = CourtRepository.CourtSearchCriteria(
                    lat = currentFilters.searchCriteria?.lat,
                    lon = currentFilters.searchCriteria?.lon,
                    distance = currentFilters.searchCriteria?.distance,
                    codesTypePratique = currentFilters.searchCriteria?.codesTypePratique,
                    dateDebut = params.dateDebut ?: currentFilters.searchCriteria?.dateDebut,
                    heureDebut = currentFilters.searchCriteria?.heureDebut,
                    dateFin = params.dateFin ?: currentFilters.searchCriteria?.dateFin,
                    heureFin = currentFilters.searchCriteria?.heureFin,
                    terrainCouvert = currentFilters.searchCriteria?.terrainCouvert,
                    codeNatureTerrain = currentFilters.searchCriteria?.codeNatureTerrain,
                    codeClubExclus = currentFilters.searchCriteria?.codeClubExclus,
                    codeClubInclus = currentFilters.searchCriteria?.codeClubInclus,
                    include = currentFilters.searchCriteria?.include,
                    frenchRegionCode = currentFilters.searchCriteria?.frenchRegionCode
                )

                // The completion or error of this save is what the caller's Completable reports.
                filtersRepository.saveLastCourtFilters(
                    FiltersRepository.LastCourtFilters(
                        searchCriteria = updatedCriteria,
                        city = currentFilters.city
                    )
                )
            }
    }
}
