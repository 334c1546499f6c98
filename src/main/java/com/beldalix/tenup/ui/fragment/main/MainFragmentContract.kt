package com.beldalix.tenup.ui.fragment.main

/**
 * This specifies the contract between the view and the presenter.
 */
interface MainFragmentContract {

    /**
     * Marker type used only for the Dagger binding; it declares no methods.
     */
    interface View

    interface Presenter {

        fun detachView()
    }
}
