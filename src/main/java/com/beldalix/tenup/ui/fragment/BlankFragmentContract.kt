/*
 * Pairs the blank screen's view and presenter roles, with detach as the only declared call.
 */
package com.beldalix.tenup.ui.fragment

interface BlankFragmentContract {
    interface View {

    }

    interface Presenter {
        fun detach()
    }
}
