/*
 * Declares both sides of the tournament events screen: the View, which the presenter drives to
 * show loading, messages and events and to open the next screens, and the Presenter, which
 * receives lifecycle, login and click events. The presenter holds the view in a mutable nullable
 * property, and the fragment brackets its use with onViewAttached and onViewDetached. Epreuve
 * carries one event to the list; its statut is declared in the body, so it is left out of equals,
 * hashCode, copy and toString and is lost on a copy.
 */
package com.beldalix.tenup.ui.fragment.tournoi

import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.usecase.IsEligibilityUseCase

/**
 * The Contract class for implementing MVP: the events of a tournament and their selection for registration.
 */
interface TournoiFragmentContract {

    interface View {
        fun setLoading(loading: Boolean)
        fun showToast(message: String)
        fun showEpreuves(epreuves: List<Epreuve>)
        /**
         * Both take the event's position in the list; in TournoiFragment each one toggles that
         * row.
         */
        fun selectEpreuve(index: Int)
        fun updateEpreuve(index: Int)
        fun openConnection()
        fun openRegistration(epreuveIds: List<Int>, epreuveStatuses: List<String>)
        fun showLicenceForm(licenceForm: FormulateLicenceResult)
    }

    interface Presenter {
        var view: View?
        fun onViewAttached()
        fun onViewDetached()
        fun onConnectionSucceeded()
        /**
         * TournoiFragment passes an empty string when no id argument was given.
         */
        fun loadCompetition(id: String)
        fun getCompetitionId(): String?
        fun onEpreuveClicked(idEpreuve: Int, isSubscriptionAccepted: Boolean)
        fun onRegisterClicked()
    }

    /**
     * One event of the tournament as the list shows it; the adapter reads some fields under its own names.
     */
    data class Epreuve(
        val id: Int,
        val code: String,
        val name: String,
        val isValid: Boolean,
        val tarifAdulte: Double,
        val tarifJeune: Double,
        val ageJoueurMin: Int?,
        val ageJoueurMax: Int?,
        val categorieAgeJoueur: String?,
        val classementMin: String?,
        val classementMax: String?,
        val inscriptionEnLigneEnCours: Boolean,
        val state: String,
        val isInscriptionEnLigne: Boolean,
        val dateDebut: String,
        val dateFin: String,
        val dateClotureInscription: String?,
        val typeDefinition: String?,
        val pickText: String,
        val classementSpecifique: String?,
        val tarifEpreuveSpecifique: Double?,
        val tarifsAdulteCombos: String?,
        val isUserConnected: Boolean,
        val autorisationComboCustom: Boolean,
        val formatMatch: String?,
        val isWithWarning: Boolean,
        val dateOuvertureInscriptionCombos: String?
    ) {
        var statut: IsEligibilityUseCase.EligibilityStatus? = null
        /**
         * Each alias reads its field on every call and holds no state of its own.
         */
        val libelle get() = name
        val type get() = typeDefinition
        val messageInscription get() = pickText
        val hasSpecificPrice get() = autorisationComboCustom
        val connectedUserClassement get() = classementSpecifique
        val connectedUserTarif get() = tarifEpreuveSpecifique
        val specialTarifsPopupMessage get() = tarifsAdulteCombos
        /** Online registration open and not yet closed (the presenter's canSubscribeOnline). */
        val isInscriptionOpened get() = isWithWarning
    }
}
