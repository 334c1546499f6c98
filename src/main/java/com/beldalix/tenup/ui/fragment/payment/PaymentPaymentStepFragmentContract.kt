/*
 * Declares the view contract that the payment step fragment implements.
 */
package com.beldalix.tenup.ui.fragment.payment

interface PaymentPaymentStepFragmentContract {
    interface View {

    }
}
