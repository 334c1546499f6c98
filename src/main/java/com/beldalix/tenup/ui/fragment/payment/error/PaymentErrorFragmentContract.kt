/*
 * Declares the presenter and view roles for the payment error screen.
 */
package com.beldalix.tenup.ui.fragment.payment.error

interface PaymentErrorFragmentContract {
  interface Presenter {
    fun detachView()
  }

  interface View
}
