/*
 * Declares the view contract for the check-info payment screen, with no members.
 */
package com.beldalix.tenup.ui.activity.payment

interface CheckInfoPaymentActivityContract {

    interface View
}
