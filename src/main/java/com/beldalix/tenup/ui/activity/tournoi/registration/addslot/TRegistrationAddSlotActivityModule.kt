/*
 * Dagger bindings that map the contract interfaces to the concrete presenter and activity, so the
 * presenter injected into the activity receives that activity as its view.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot

import dagger.Binds
import dagger.Module

@Module
abstract class TRegistrationAddSlotActivityModule {

    @Binds
    abstract fun bindPresenter(
        presenter: TRegistrationAddSlotActivityPresenter
    ): TRegistrationAddSlotActivityContract.Presenter

    @Binds
    abstract fun bindView(
        view: TRegistrationAddSlotActivity
    ): TRegistrationAddSlotActivityContract.View

}
