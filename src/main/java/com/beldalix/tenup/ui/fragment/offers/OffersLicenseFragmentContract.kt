/*
 * Defines how the licence offers presenter drives its view. The view renders lists of LicenseOffer
 * in several sections, shows progress, errors, retry and messages, and toggles an empty state. The
 * presenter exposes loadOffers and detachView.
 */
package com.beldalix.tenup.ui.fragment.offers

import com.beldalix.domain.model.User

/**
 * This specifies the contract between the view and the presenter.
 */
interface OffersLicenseFragmentContract {

    interface View {

        fun showOptions(options: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>)

        fun showLicenceOffers(options: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>)

        fun showPrices(options: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>)

        fun showOfferHistory(options: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>)

        fun showMessage(message: String?)

        fun showRetry()

        fun showProgress(show: Boolean)

        fun showError(error: String)

        fun showUserLicence(user: User?)

        fun hideEmptyState()

        /**
         * Paired with hideEmptyState, so the view keeps whichever state was set last.
         */
        fun showEmptyState()
    }

    interface Presenter {

        fun detachView()

        fun loadOffers()
    }
}
