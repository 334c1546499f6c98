/*
 * Pairs an empty view role with a presenter that only detaches.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt

interface PaymentSuccessFromMrtFragmentContract {
    interface View {
    }

    interface Presenter {
        fun detach()
    }
}
