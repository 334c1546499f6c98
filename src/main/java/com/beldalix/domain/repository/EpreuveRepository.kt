/*
 * Declares the repository contract for tournament events: observing a live list, paged search,
 * loading, pre-registration lookup, registering a person and submitting a full registration form.
 * Every operation returns an RxJava Single, or an Observable for the live list, so callers
 * subscribe to get results or errors. The nested data classes carry search input, event data,
 * paged results and the registration form. An event can also choose its registration closing date
 * from a match format.
 */
package com.beldalix.domain.repository

import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import com.beldalix.domain.model.StatutInscription
import com.beldalix.domain.model.StatutInscriptionPossible
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import com.beldalix.domain.model.Epreuve

interface EpreuveRepository {

    /**
     * Returns an Observable rather than a Single, so subscribers may receive several successive
     * lists; entries of ids may be null.
     */
    fun observeEpreuves(tournoiId: String, ids: List<Int?>): Observable<List<EpreuveRepository.Epreuve>>

    /**
     * The page requested comes from criteria.page, and the returned EpreuveResult reports the next
     * page to request.
     */
    fun searchEpreuves(criteria: EpreuveSearchCriteria): Single<EpreuveResult>

    fun loadEpreuves(): Single<List<com.beldalix.domain.model.InscriptionEpreuveResult>>

    fun fetchPreInscription(idEpreuve: String, idPersonne: String): Single<com.beldalix.domain.model.PreInscriptionEpreuve>

    fun register(idTournoi: String, idEpreuve: String, idPersonne: String): Single<List<EpreuveRepository.Epreuve>>

    /**
     * Unlike register, the person id may be null here, and the result uses the registration result
     * model instead of Epreuve.
     */
    fun submitRegistration(info: TournamentInformation, idPersonne: String?): Single<List<com.beldalix.domain.model.InscriptionEpreuveResult>>


    /**
     * page is mutable so one criteria object can be reused, for example by setting it to newPage
     * before the next search.
     */
    data class EpreuveSearchCriteria(
        val id: Int,
        var page: Int
    )

    data class Epreuve(
        val id: Int,
        val code: String,
        val libelle: String,
        val typeEpreuveLibelle: String,
        val valid: Boolean,
        val tarifAdulte: Double,
        val tarifJeune: Double,
        val ageJoueurMin: Int?,
        val ageJoueurMax: Int?,
        val categorieAgeJoueur: String?,
        val classementMin: String?,
        val classementMax: String?,
        val inscriptionEnLigneEnCours: Boolean,
        val state: String,
        val inscriptionEnLigne: Boolean,
        val dateDebut: String,
        val dateFin: String,
        val dateClotureInscription: String?,
        val statutInscription: StatutInscription?,
        val statutInscriptionPossible: StatutInscriptionPossible?,
        val messageInscription: String?,
        val tarifsSpecifiques: List<com.beldalix.domain.model.TarifsSpecifiques>,
        val formatMatch: String?,
        val codeClub: String?,
        val dateOuvertureInscriptionEnLigne: String?,
        val dateClotureInscription1S: String?,
        val dateClotureInscription2S: String?,
        val dateClotureInscription3S: String?,
        val dateClotureInscription4S: String?
    ) {
        /**
         * Retourne la date de clôture d'inscription adaptée au format d'épreuve.
         * Format inconnu → dateClotureInscription.
         * Format null → la première date disponible de 4S à 1S, sinon dateClotureInscription.
         */
        fun getClotureInscriptionForFormat(format: String?): String? {
            // For example, format "2S" with dateClotureInscription2S null falls back to
            // dateClotureInscription, while "5S" always returns dateClotureInscription.
            return when (format) {
                "1S" -> dateClotureInscription1S ?: dateClotureInscription
                "2S" -> dateClotureInscription2S ?: dateClotureInscription
                "3S" -> dateClotureInscription3S ?: dateClotureInscription
                "4S" -> dateClotureInscription4S ?: dateClotureInscription
                // The order prefers the highest format: if only the 2S and 1S dates are set, the
                // 2S date is returned.
                null -> dateClotureInscription4S ?: dateClotureInscription3S
                    ?: dateClotureInscription2S ?: dateClotureInscription1S
                    ?: dateClotureInscription
                else -> dateClotureInscription
            }
        }
    }

    /**
     * nbResultsTotal counts all matches across pages, so it can exceed epreuves.size.
     */
    data class EpreuveResult(
        val epreuves: List<Epreuve>,
        val newPage: Int,
        val nbResultsTotal: Int
    )

    /**
     * Mobile phone, address and postal code are required; exceptionSlots may be null while
     * disponibilitySlots is always a list, possibly empty.
     */
    data class TournamentInformation(
        val idEpreuves: List<Int>,
        val telDomicile: String?,
        val telPortable: String,
        val codePays: String?,
        val address: String,
        val postalCode: String,
        val ville: String?,
        val email: String?,
        val commentaire: String?,
        val statut: List<String>,
        val startDate: Date?,
        val disponibilitySlots: List<DisponibilitySlot>,
        val exceptionSlots: List<ExceptionSlot>?
    )
}
