/*
 * Keeps the injected view and a CompositeDisposable. detachView disposes the container and clears
 * the view, so later work must check for a null view.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentSuccessFromTournamentFragmentPresenter @Inject constructor(
  var view: PaymentSuccessFromTournamentFragmentContract.View?
) : PaymentSuccessFromTournamentFragmentContract.Presenter {

  private val disposables = CompositeDisposable()

  override fun detachView() {
    disposables.dispose()
    view = null
  }
}
