/*
 * Declares the MVP contract for confirming a tournament registration. The Presenter interface
 * takes load, cancel and pay requests. The View interface lists the display, loading, error and
 * navigation calls a presenter can make on the screen. Epreuve is the flat display model handed to
 * View.displayEpreuves.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment

import android.app.Activity
import com.beldalix.domain.model.StatutInscription
import com.beldalix.domain.model.StatutInscriptionPossible
import com.beldalix.domain.usecase.epreuve.RegistrationEpreuveResult
import java.lang.ref.WeakReference

interface ConfirmTournoiRegistrationActivityContract {

    interface Presenter {
        fun detach()
        /**
         * The activity comes wrapped in a WeakReference, so holding this argument does not by
         * itself stop the activity from being garbage collected; registrationEpreuveResults may be
         * null.
         */
        fun loadRegistration(
            tournoiId: String,
            epreuveIds: ArrayList<Int>,
            epreuveStatus: ArrayList<String>,
            personneId: Long,
            registrationEpreuveResults: ArrayList<RegistrationEpreuveResult>?,
            activity: WeakReference<Activity>
        )
        fun cancelRegistration()
        fun onPayClicked(price: Double)
    }

    interface View {
        fun displayEpreuves(epreuves: List<Epreuve>)
        /**
         * Of the payment arguments only codeClub is nullable, so paymentUrl and email must always
         * be supplied.
         */
        fun openPayment(
            idHomologation: String,
            idJoueur: Long,
            dateLot: String,
            totalPrice: Double,
            codeClub: String?,
            paymentUrl: String,
            email: String
        )
        fun displayPrices(
            totalReduction: Double,
            totalTournoiPrice: Double,
            totalPreRegistration: Double,
            totalPrice: Double,
            showPreInscription: Boolean
        )

        fun showErrorMessage(message: String?)

        fun displayOptionalPayment(amount: Double)
        fun showLoading(show: Boolean)
        fun displayCompetitionName(name: String)
        fun displayMandatoryPayment(totalPrice: Double)

        /**
         * Callers that omit the argument get showDialog = false.
         */
        fun displayUIPaymentUnavailable(showDialog: Boolean = false)
        fun showCountdown(label: String)
        fun openPostCancel(tournamentName: String?)
        fun hideCancelLink()
    }

    /**
     * Prices, age and ranking bounds, dates and both status fields are nullable, while reduction
     * and tarif are non-null. As a data class it compares by all twenty properties.
     */
    data class Epreuve(
        val id: Int,
        val code: String,
        val libelle: String,
        val tarifAdulte: Double?,
        val tarifJeune: Double?,
        val ageJoueurMin: Int?,
        val ageJoueurMax: Int?,
        val classementMin: String?,
        val classementMax: String?,
        val inscriptionEnLigneEnCours: Boolean,
        val state: String,
        val inscriptionEnLigne: Boolean,
        val dateDebut: String?,
        val dateFin: String?,
        val statutInscription: StatutInscription?,
        val statutInscriptionPossible: StatutInscriptionPossible?,
        val reduction: Double,
        val tarif: Double,
        val listeAttente: Boolean,
        val dateOuvertureInscriptionEnLigne: String?
    )

}
