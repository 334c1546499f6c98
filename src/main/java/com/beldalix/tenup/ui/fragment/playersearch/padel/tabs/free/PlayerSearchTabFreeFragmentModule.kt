/*
 * Dagger bindings that supply the fragment as the free tab's View and the presenter class as its
 * Presenter, which receives that View.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerSearchTabFreeFragmentModule {
    @Binds
    abstract fun bindView(view: PlayerSearchTabFreeFragment): PlayerSearchTabFreeFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: PlayerSearchTabFreeFragmentPresenter): PlayerSearchTabFreeFragmentContract.Presenter
}
