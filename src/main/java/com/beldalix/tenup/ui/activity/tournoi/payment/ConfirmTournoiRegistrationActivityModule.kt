/*
 * Dagger module binding the concrete presenter and activity to the contract interfaces, so
 * injected code depends only on Presenter and View.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment

import dagger.Binds
import dagger.Module

@Module
abstract class ConfirmTournoiRegistrationActivityModule {
    @Binds
    abstract fun bindPresenter(presenter: ConfirmTournoiRegistrationActivityPresenter): ConfirmTournoiRegistrationActivityContract.Presenter

    @Binds
    abstract fun bindView(activity: ConfirmTournoiRegistrationActivity): ConfirmTournoiRegistrationActivityContract.View
}
