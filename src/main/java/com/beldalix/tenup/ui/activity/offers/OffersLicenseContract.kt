package com.beldalix.tenup.ui.activity.offers

interface OffersLicenseContract {

    interface View {
        fun showOffer(offer: OffersLicensePresenter.Companion.AdvantageOffer)
        fun showToast(message: String?)
        fun showProgress(show: Boolean)
        fun showCompatibleLicenses(list: List<String>)
        fun openConnection()
        fun openWebview(url: String, title: String)

        /**
         * if promotionLogo is set, logo promotion must be displayed in dialog else advantage dialog template has to be displayed
         */
        fun showLicenseDialog(code: String, url: String, urlLogo: String, promotionLogo: String?)
        fun showButton(buttonState: OffersLicensePresenter.Companion.ButtonState, label: String)
        fun showDisconnected(disconnectedState: OffersLicensePresenter.Companion.DisconnectedState)
    }

    interface Presenter {
        fun detach()
        /**
         * Accepts null when the screen was opened without a license id.
         */
        fun loadLicense(advantage_license_id: String?)
    }

}
