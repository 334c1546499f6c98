package com.beldalix.tenup.ui.fragment.offers

import dagger.Binds
import dagger.Module

/**
 * This is a Dagger module. We use this to bind our Presenter class to the View.
 */
@Module
internal abstract class OffersLicenseFragmentModule {

    /**
     * Lets Dagger inject OffersLicenseFragmentPresenter wherever the Presenter interface is
     * requested.
     */
    @Binds
    abstract fun bindPresenter(presenter: OffersLicenseFragmentPresenter): OffersLicenseFragmentContract.Presenter

    /**
     * Supplies OffersLicenseFragment as the View for the presenter's constructor.
     */
    @Binds
    abstract fun bindView(view: OffersLicenseFragment): OffersLicenseFragmentContract.View
}
