package com.beldalix.tenup.ui.activity.match.findchallenger

/**
 * MVP contract in which View is an empty marker and Presenter only exposes detach.
 */
interface FindChallengerActivityContract {

    interface View

    interface Presenter {
        fun detach()
    }
}
