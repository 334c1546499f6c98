/*
 * Dagger bindings that expose the activity as the contract View and
 * TournoiRegistrationActivityPresenter as its Presenter.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration

import dagger.Binds
import dagger.Module

@Module
abstract class TournoiRegistrationActivityModule {

    @Binds
    abstract fun bindView(activity: TournoiRegistrationActivity): TournoiRegistrationActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: TournoiRegistrationActivityPresenter): TournoiRegistrationActivityContract.Presenter
}
