/*
 * Tells Dagger to supply the fragment itself wherever the backhand view is required, and the
 * concrete presenter for its interface.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseBackhandFragmentModule {

    @Binds
    abstract fun bindView(fragment: ChooseBackhandFragment): ChooseBackhandFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ChooseBackhandFragmentPresenter): ChooseBackhandFragmentContract.Presenter
}
