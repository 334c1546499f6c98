/*
 * Dagger bindings that provide the presenter and the fragment under their contract interfaces, so
 * injection sites ask only for the interfaces.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected

import dagger.Binds
import dagger.Module

@Module
abstract class HomeNotConnectedFragmentModule {
    @Binds
    abstract fun bindPresenter(presenter: HomeNotConnectedFragmentPresenter): HomeNotConnectedFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: HomeNotConnectedFragment): HomeNotConnectedFragmentContract.View
}
