/*
 * Declares the empty view contract that ConfirmationPaymentActivity implements.
 */
package com.beldalix.tenup.ui.activity.payment

interface ConfiramationPaymentActivityContract {

    interface View
}
