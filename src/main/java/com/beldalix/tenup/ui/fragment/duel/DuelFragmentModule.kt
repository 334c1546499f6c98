/*
 * Dagger bindings that let DuelFragment be injected as the contract's View and
 * DuelFragmentPresenter as its Presenter.
 */
package com.beldalix.tenup.ui.fragment.duel

import dagger.Binds
import dagger.Module

@Module
abstract class DuelFragmentModule {

    @Binds
    abstract fun bindView(fragment: DuelFragment): DuelFragmentContract.View

    @Binds
    abstract fun bindPresenter(duelFragmentPresenter: DuelFragmentPresenter): DuelFragmentContract.Presenter

}
