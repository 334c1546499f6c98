/*
 * Dagger bindings that supply the name tab fragment as its View and the presenter class as its
 * Presenter, which receives that View.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerSearchTabNameFragmentModule {
    @Binds
    abstract fun bindView(view: PlayerSearchTabNameFragment): PlayerSearchTabNameFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: PlayerSearchTabNameFragmentPresenter): PlayerSearchTabNameFragmentContract.Presenter
}
