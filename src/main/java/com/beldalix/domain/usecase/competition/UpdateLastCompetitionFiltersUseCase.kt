package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * Merges a partial filter update into the last saved competition criteria. Each non-null field in
 * Param replaces the stored value. Every other field, including location, region, paging and
 * player data, is copied over unchanged.
 */
class UpdateLastCompetitionFiltersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : CompletableUseCase<UpdateLastCompetitionFiltersUseCase.Param>(worker, ui) {

    /**
     * Null means "not set in this update", so a field can never be cleared back to null here.
     * familles replaces the whole list of tournament category codes. It is not added to the
     * existing list.
     */
    data class Param(
        val typePratique: String? = null,
        val dateDebut: String? = null,
        val dateFin: String? = null,
        val nationalCup: Boolean? = null,
        val paiementEnLigne: Boolean? = null,
        val familles: List<String>? = null
    )

    /**
     * If the read fails, the merge starts from criteria with empty date strings and no location. A
     * Param with no dates then saves dateDebut and dateFin as "", not as null.
     */
    public override fun createObservable(params: Param?): Completable {
        /**
         * A null Param fails the Completable with IllegalArgumentException. It does not throw, so
         * the error reaches the subscriber. An all-null Param is valid: the save then writes back
         * the stored filters unchanged.
         */
        if (params == null) return Completable.error(IllegalArgumentException("Params cannot be null"))
        // ÉTAPE 1: Charger les filtres actuels (ceux de la dernière recherche)
        return filtersRepository.getSelectedFilters()
            .onErrorResumeNext(
                // En cas d'erreur, créer des critères par défaut
                Observable.just(
                    CompetitionRepository.CompetitionSearchCriteria(
                        dateDebut = "",
                        dateFin = "",
                        latitude = null,
                        longitude = null,
                        cityLabel = null
                    )
                )
            )
            // ÉTAPE 2: Fusionner les nouveaux paramètres avec les anciens (pas d'écrasement)
            .flatMapCompletable { currentCriteria ->
                val updatedCriteria = CompetitionRepository.CompetitionSearchCriteria(
                    // ✅ Conserver latitude/longitude ET cityLabel - NE PAS réinitialiser
                    latitude = currentCriteria.latitude,
                    longitude = currentCriteria.longitude,
                    cityLabel = currentCriteria.cityLabel,
                    // ✅ Conserver le code région
                    frenchRegionCode = currentCriteria.frenchRegionCode,
                    isSortByDistance = currentCriteria.isSortByDistance,
                    // ✅ FILTRES NATIONAL CUP: CHANGEABLES SANS IMPACT SUR CODE REGION
                    nationalCup = params.nationalCup ?: currentCriteria.nationalCup,
                    // Utilisation de ?: (Elvis Operator) :
                    // Si le nouveau paramètre (avant :) est NULL (non renseigné par l'utilisateur dans la modale)
                    // Alors on garde la valeur actuelle (currentCriteria)
                    // Sinon on utilise la nouvelle valeur
                    typesPratiques = params.typePratique ?: currentCriteria.typesPratiques,
                    dateDebut = params.dateDebut ?: currentCriteria.dateDebut,
                    dateFin = params.dateFin ?: currentCriteria.dateFin,
                    codeNatureEpreuve = currentCriteria.codeNatureEpreuve,
                    distance = currentCriteria.distance,  // On garde la distance si elle existe
                    idCategorieAgeHomol = currentCriteria.idCategorieAgeHomol,
                    idClassement = currentCriteria.idClassement,
                    codeNatureTerrain = currentCriteria.codeNatureTerrain,
                    type = currentCriteria.type,
                    typeSelection = currentCriteria.typeSelection,
                    padelCodesTypeEpreuve = currentCriteria.padelCodesTypeEpreuve,
                    beachCodesTypeEpreuve = currentCriteria.beachCodesTypeEpreuve,
                    tournoiInterne = currentCriteria.tournoiInterne,
                    codeCategorieTournoi = params.familles ?: currentCriteria.codeCategorieTournoi,
                    onlineRegistration = currentCriteria.onlineRegistration,
                    onlinePayment = params.paiementEnLigne ?: currentCriteria.onlinePayment,
                    utiliserMesDonnees = currentCriteria.utiliserMesDonnees,
                    idPersonne = currentCriteria.idPersonne,
                    sexe = currentCriteria.sexe,
                    anneeNaissance = currentCriteria.anneeNaissance,
                    cngt = currentCriteria.cngt
                ).also { it.page = currentCriteria.page }
                // Each call ends in exactly one save of the merged criteria. If getSelectedFilters
                // emits several times, flatMapCompletable saves once per emission, and the
                // Completable finishes only after all the saves finish.
                filtersRepository.saveCompetitionFilters(updatedCriteria)
            }
    }
}
