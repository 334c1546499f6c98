/*
 * Dagger bindings that let the injected fragment serve as the contract View and the concrete
 * presenter class serve as the contract Presenter.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament

import dagger.Binds
import dagger.Module

@Module
abstract class PaymentSuccessFromTournamentFragmentModule {

  @Binds
  abstract fun bindView(view: PaymentSuccessFromTournamentFragment): PaymentSuccessFromTournamentFragmentContract.View

  @Binds
  abstract fun bindPresenter(presenter: PaymentSuccessFromTournamentFragmentPresenter): PaymentSuccessFromTournamentFragmentContract.Presenter
}
