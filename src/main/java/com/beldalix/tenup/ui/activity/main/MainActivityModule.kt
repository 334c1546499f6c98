/*
 * Binds MainActivity as MainActivityContract.View, so anything injecting that View receives the
 * activity.
 */
package com.beldalix.tenup.ui.activity.main

import dagger.Binds
import dagger.Module

/**
 * Dagger module for [MainActivity].
 */
@Module
abstract class MainActivityModule {
    @Binds
    abstract fun bindView(activity: MainActivity): MainActivityContract.View
}
