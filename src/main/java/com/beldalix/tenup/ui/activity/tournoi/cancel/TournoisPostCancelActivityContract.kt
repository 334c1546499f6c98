/*
 * Contract between the cancel-confirmation screen and its presenter, which only needs detaching.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel

interface TournoisPostCancelActivityContract {

    interface Presenter {
        fun detachView()
    }

    interface View
}
