/*
 * Keeps the injected view and a CompositeDisposable. detachView disposes the container and clears
 * the view reference.
 */
package com.beldalix.tenup.ui.fragment.payment.error

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PaymentErrorFragmentPresenter @Inject constructor(
  var view: PaymentErrorFragmentContract.View?
) : PaymentErrorFragmentContract.Presenter {

  private val disposables = CompositeDisposable()

  override fun detachView() {
    disposables.dispose()
    view = null
  }
}
