/*
 * Pairs an empty view marker with a presenter that can only be detached.
 */
package com.beldalix.tenup.ui.fragment.licence

interface LicenceFragmentContract {

    interface View

    interface Presenter {

        fun detachView()
    }
}
