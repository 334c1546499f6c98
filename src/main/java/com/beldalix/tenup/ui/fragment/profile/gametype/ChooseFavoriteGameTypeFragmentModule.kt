/*
 * Dagger bindings that let the fragment act as the contract View and supply the presenter wherever
 * the contract Presenter is injected.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseFavoriteGameTypeFragmentModule {

    @Binds
    abstract fun bindView(fragment: ChooseFavoriteGameTypeFragment): ChooseFavoriteGameTypeFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ChooseFavoriteGameTypeFragmentPresenter): ChooseFavoriteGameTypeFragmentContract.Presenter
}
