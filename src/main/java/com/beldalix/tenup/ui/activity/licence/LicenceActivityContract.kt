/*
 * Links the onboarding screen and its presenter: the presenter checks, and the view navigates or
 * shows an error.
 */
package com.beldalix.tenup.ui.activity.licence

interface LicenceActivityContract {

    interface View {
        fun navigateNext()
        fun showError(message: String)
    }

    interface Presenter {
        fun detach()
        fun checkLicenceOpen()
    }
}
