/*
 * Dagger module binding HomeFragment as the contract View and HomeFragmentPresenter as the
 * contract Presenter.
 */
package com.beldalix.tenup.ui.fragment.home

import dagger.Binds
import dagger.Module

@Module
abstract class HomeFragmentModule {
    @Binds
    abstract fun bindView(homeFragment: HomeFragment)
            : HomeFragmentContract.View

    @Binds
    abstract fun bindPresenter(homeFragmentPresenter: HomeFragmentPresenter)
            : HomeFragmentContract.Presenter
}
