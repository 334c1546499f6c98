/*
 * Dagger binds the concrete activity to the View contract and the presenter class to the Presenter
 * contract, so requests for those interfaces receive these implementations.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions

import dagger.Binds
import dagger.Module

@Module
abstract class TRegistrationEditDayExceptionsActivityModule {

    @Binds
    abstract fun bindView(view: TRegistrationEditDayExceptionsActivity): TRegistrationEditDayExceptionsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: TRegistrationEditDayExceptionsActivityPresenter): TRegistrationEditDayExceptionsActivityContract.Presenter
}
