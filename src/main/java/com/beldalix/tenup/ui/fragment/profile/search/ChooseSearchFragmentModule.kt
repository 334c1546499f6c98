/*
 * Dagger bindings that expose ChooseSearchFragmentPresenter as the contract's Presenter and the
 * fragment itself as its View, so each side is injected by interface.
 */
package com.beldalix.tenup.ui.fragment.profile.search

import dagger.Binds
import dagger.Module

@Module
abstract class ChooseSearchFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: ChooseSearchFragmentPresenter): ChooseSearchFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: ChooseSearchFragment): ChooseSearchFragmentContract.View
}
