/*
 * Dagger bindings that let the favourite-surface fragment and presenter be injected through their
 * contract interfaces, so each side depends only on the other's interface.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseFavoriteSurfaceFragmentModule {

    // Presenter
    @Binds
    abstract fun bindPresenter(presenter: ChooseFavoriteSurfaceFragmentPresenter): ChooseFavoriteSurfaceFragmentContract.Presenter

    // Fragment
    @Binds
    abstract fun bindView(view: ChooseFavoriteSurfaceFragment): ChooseFavoriteSurfaceFragmentContract.View
}
