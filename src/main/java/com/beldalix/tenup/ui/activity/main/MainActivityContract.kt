package com.beldalix.tenup.ui.activity.main

/**
 * Contract whose [View] is implemented by [MainActivity].
 */
interface MainActivityContract {
    /**
     * Empty: the activity exposes nothing to presenters yet, so the binding only gives the
     * activity a contract type.
     */
    interface View {}
}
