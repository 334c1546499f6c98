/*
 * Splits the screen into a View that only renders and navigates and a Presenter that owns loading
 * and payment choices. The view calls loadRegistrations once its layout exists and detach when it
 * is destroyed.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration

import com.beldalix.tenup.adapter.TournamentRegistrationAdapter

interface TournamentRegistrationsFragmentContract {

    interface View {
        fun showError()
        fun showRegistrations(registrations: List<TournamentRegistrationAdapter.Cell>)
        fun navigateToPayment(
            idHomologation: String,
            amount: Double?,
            codeClub: String,
            participant: String?,
            paymentUrl: String,
            email: String
        )
        fun navigateToCheckInfoPayment(
            idHomologation: String,
            amount: Double,
            codeClub: String,
            participant: String?
        )

        fun showMessage(message: String)
        fun showLoading(show: Boolean)
    }

    interface Presenter {
        fun loadRegistrations()
        /**
         * Ids that match no loaded registration are ignored.
         */
        fun onPayClicked(id: String)
        fun detach()
    }
}
