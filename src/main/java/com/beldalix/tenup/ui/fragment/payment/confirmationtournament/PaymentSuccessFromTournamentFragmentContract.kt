/*
 * Declares the presenter and view roles for this screen. The presenter needs only detachView.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament

interface PaymentSuccessFromTournamentFragmentContract {
  interface Presenter {
    fun detachView()
  }

  interface View
}
