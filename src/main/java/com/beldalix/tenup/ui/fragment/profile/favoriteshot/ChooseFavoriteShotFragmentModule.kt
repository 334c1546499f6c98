/*
 * Lets Dagger inject the fragment wherever the favorite-shot view is required, and
 * ChooseFavoriteShotFragmentPresenter for the presenter interface.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseFavoriteShotFragmentModule {

    @Binds
    abstract fun bindView(fragment: ChooseFavoriteShotFragment): ChooseFavoriteShotFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ChooseFavoriteShotFragmentPresenter): ChooseFavoriteShotFragmentContract.Presenter
}
