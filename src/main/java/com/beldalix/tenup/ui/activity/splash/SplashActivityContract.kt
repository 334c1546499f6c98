/*
 * start begins the connection and release ends it; openMain is the view's only callback.
 */
package com.beldalix.tenup.ui.activity.splash

interface SplashActivityContract {

    interface View {
        fun openMain()
    }

    interface Presenter {
        fun start()

        fun release()
    }
}
