/*
 * Tells Dagger to supply the fragment as the contract's View and PlayerFragmentPresenter as its
 * Presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.player

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerFragmentModule {

    @Binds
    abstract fun bindView(view: PlayerFragment): PlayerFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: PlayerFragmentPresenter): PlayerFragmentContract.Presenter
}
