/*
 * Dagger bindings that expose the presenter implementation and this activity as the contract's
 * Presenter and View, so each side is injected by its interface type.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots

import dagger.Binds
import dagger.Module

@Module
abstract class TRegistrationEditDaySlotsActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: TRegistrationEditDaySlotsActivityPresenter):
            TRegistrationEditDaySlotsActivityContract.Presenter

    @Binds
    abstract fun bindView(view: TRegistrationEditDaySlotsActivity):
            TRegistrationEditDaySlotsActivityContract.View

}
