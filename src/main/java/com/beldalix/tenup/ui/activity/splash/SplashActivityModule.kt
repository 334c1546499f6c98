/*
 * Dagger bindings that give SplashActivityPresenter for the presenter and SplashActivity for the
 * view it receives.
 */
package com.beldalix.tenup.ui.activity.splash

import dagger.Binds
import dagger.Module

@Module
abstract class SplashActivityModule {
    @Binds
    abstract fun bindPresenter(presenter: SplashActivityPresenter): SplashActivityContract.Presenter

    @Binds
    abstract fun bindView(view: SplashActivity): SplashActivityContract.View
}
