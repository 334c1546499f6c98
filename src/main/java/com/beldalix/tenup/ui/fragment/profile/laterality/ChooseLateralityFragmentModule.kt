/*
 * Dagger bindings that expose the fragment as the contract View and the presenter class as the
 * contract Presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseLateralityFragmentModule {
    @Binds
    abstract fun bindView(fragment: ChooseLateralityFragment): ChooseLateralityFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ChooseLateralityFragmentPresenter): ChooseLateralityFragmentContract.Presenter
}
