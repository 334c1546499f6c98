/*
 * Declares the payment screen's view contract, which has no members.
 */
package com.beldalix.tenup.ui.activity.payment

interface PaymentActivityContract {

    interface View
}
