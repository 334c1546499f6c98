/*
 * Binds the presenter implementation and the fragment to the contract interfaces, so the
 * presenter's constructor can be injected with the fragment as its View.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity

import dagger.Binds
import dagger.Module

@Module
abstract class ChoosePeriodicityFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: ChoosePeriodicityFragmentPresenter): ChoosePeriodicityFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: ChoosePeriodicityFragment): ChoosePeriodicityFragmentContract.View
}
