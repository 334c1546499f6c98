package com.beldalix.tenup.ui.fragment.payment.confirmation_club

/**
 * Contract for result Of payment From Club Fragment
 *
 */
interface PaymentSuccessFromClubFragmentContract {

    /**
     * behaviour for a result of payment from Club screen
     */
    interface View

    /**
     * Presenter for result Of payment From Club Fragment
     */
    interface Presenter {
        /**
         * detaches this presenter from it's view
         */
        fun detach()
    }

}
