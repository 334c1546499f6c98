/*
 * Pairs an empty view role with a presenter that only detaches.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense

interface PaymentSuccessFromLicenseFragmentContract {
    interface View {
    }

    interface Presenter {
        fun detach()
    }
}
