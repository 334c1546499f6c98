/*
 * Defines the presenter and view roles for the sponsorship offer screen and the sealed states
 * passed between them. The presenter turns load results into a UserStats, whose ButtonStats tells
 * the view which button to show. Taps come back as an ActionOffer through that button's callback.
 */
package com.beldalix.tenup.ui.activity.offers

interface OfferLicenseParraingeContract {


    interface Presenter {
        fun attach()
        fun setTermsAccepted(accepted: Boolean)
        fun onEmailChanged(email: String)
    }

    interface View {
        fun setLoading(loading: Boolean)
        fun showSendSuccess()
        /**
         * The presenter passes null here when there are no server messages, as for non-HTTP errors
         * or a failed load.
         */
        fun showError(message: String?)
        fun showButtonStats(buttonStats: ButtonStats)
        fun setSendEnabled(enabled: Boolean)
        fun showEmailError()
        fun showEmailValid()
        fun cancel()
    }


    sealed class UserViewInformation {
        data class UserStats(
                val licenseStats: LicenseStats,
                val userConnectionStats: UserConnectionStatus,
                val buttonStats: ButtonStats
        )
    }

    sealed class UserConnectionStatus {
        object UserConnected : UserConnectionStatus()
        object UserNotConnected : UserConnectionStatus()
    }

    sealed class LicenseStats {
        object UserLicenseEligible : LicenseStats()
        object UserLicenseNotEligible : LicenseStats()
    }

    sealed class ButtonStats {
        /**
         * onTap is how the view reports OnSend or OnCancel to the presenter. Being a lambda, it
         * takes part in data class equality by reference.
         */
        data class ValidButtonVisible(val isEligible: Boolean, val onTap: (ActionOffer) -> Unit) : ButtonStats()
        object ConnectButtonVisible : ButtonStats()
    }

    sealed class ActionOffer {
        object OnSend : ActionOffer()
        object OnCancel : ActionOffer()
    }
}
