/*
 * Binds the concrete presenter and activity to their contract interfaces, so each can be injected
 * by its contract type.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception

import dagger.Binds
import dagger.Module

@Module
abstract class TRegistrationAddExceptionActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: TRegistrationAddExceptionActivityPresenter): TRegistrationAddExceptionActivityContract.Presenter

    @Binds
    abstract fun bindView(view: TRegistrationAddExceptionActivity): TRegistrationAddExceptionActivityContract.View
}
