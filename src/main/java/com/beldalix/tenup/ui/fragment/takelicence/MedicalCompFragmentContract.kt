/*
 * Pairs an empty View with a Presenter whose only call is detachView.
 */
package com.beldalix.tenup.ui.fragment.takelicence

interface MedicalCompFragmentContract {

    interface View


    interface Presenter {

        fun detachView()
    }
}
