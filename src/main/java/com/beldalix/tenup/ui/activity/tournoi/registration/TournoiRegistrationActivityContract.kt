/*
 * Defines the registration screen's contract. The presenter gets the launch data and a weak view
 * reference in initialize, then drives the View. Next and back requests reach the presenter
 * through onNext and onBack. Step lists the three screens that showStep can display.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import java.lang.ref.WeakReference

interface TournoiRegistrationActivityContract {

    interface View {
        fun showMessage(message: String)
        fun showProgress(show: Boolean)
        fun showStep(step: TournoiRegistrationActivityContract.NavigationCallback.Step)
        fun close()
        fun openConfirmation(epreuveIds: List<Int>, epreuveStatus: List<String>, tournoiId: Long, idPersonne: String,registrationEpreuveResult:List<android.os.Parcelable>)
    }

    interface Presenter {
        fun initialize(epreuveIds: List<Int>, tournoiId: String,epreuvesInscriptionStatus:List<String>, view: WeakReference<View>)
        fun clear()
        fun onNext()
        fun onBack()
    }

    interface NavigationCallback {
        sealed class Step {
            /**
             * Only this step carries data. The activity passes epreuveIds and idTournoi to its
             * fragment but not epreuvesInscriptionStatus.
             */
            data class UserInfosInput(val epreuveIds: List<Int>, val idTournoi: String, val epreuvesInscriptionStatus: List<String>) : Step()
            object DaysDisponibilityPreview : Step()
            object ExceptionsPreview : Step()
        }

        fun onNextRequested()
        fun onBackRequested()
    }
}
