/*
 * Dagger bindings that supply OffersLicensePresenter wherever the contract's Presenter is
 * injected, and the activity as its View.
 */
package com.beldalix.tenup.ui.activity.offers

import dagger.Binds
import dagger.Module

@Module
// Needed to Bind presenter & view
abstract class OffersLicenseModule {

    @Binds
    abstract fun bindPresenter(presenter: OffersLicensePresenter): OffersLicenseContract.Presenter

    @Binds
    abstract fun bindView(activity: OffersLicenseActivity): OffersLicenseContract.View
}
