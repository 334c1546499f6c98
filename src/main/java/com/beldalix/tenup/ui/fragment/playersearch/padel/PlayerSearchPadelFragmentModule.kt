/*
 * Dagger bindings that let the fragment serve as the contract's view and the presenter class serve
 * as its presenter, both injected by interface.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerSearchPadelFragmentModule {

  @Binds
  abstract fun bindView(view: PlayerSearchPadelFragment): PlayerSearchPadelFragmentContract.View

  @Binds
  abstract fun bindPresenter(presenter: PlayerSearchPadelFragmentPresenter): PlayerSearchPadelFragmentContract.Presenter
}
