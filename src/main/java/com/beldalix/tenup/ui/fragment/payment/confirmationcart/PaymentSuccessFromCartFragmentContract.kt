package com.beldalix.tenup.ui.fragment.payment.confirmationcart

/**
 * Contract for result Of payment From Cart Fragment
 *
 */
interface PaymentSuccessFromCartFragmentContract {

    /**
     * behaviour for a result of payment from Cart screen
     */
    interface View

    /**
     * Presenter for result Of payment From Cart Fragment
     */
    interface Presenter {
        /**
         * detaches this presenter from it's view
         */
        fun detach()
    }

}
