/*
 * Dagger bindings that supply the concrete presenter, and this activity, wherever the contract's
 * Presenter or View interface is injected.
 */
package com.beldalix.tenup.ui.activity.offers

import dagger.Binds
import dagger.Module

@Module
abstract class OfferLicenseParrainageModule {
    @Binds
    abstract fun bindPresenter(presenter: OfferLicenseParrainagePresenter)
            : OfferLicenseParraingeContract.Presenter

    @Binds
    abstract fun bindView(view: OfferLicenseParrainageActivity)
            : OfferLicenseParraingeContract.View
}
