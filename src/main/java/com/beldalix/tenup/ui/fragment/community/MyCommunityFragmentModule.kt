/*
 * Dagger bindings that inject MyCommunityFragmentPresenter as the contract's Presenter and the
 * fragment as its View.
 */
package com.beldalix.tenup.ui.fragment.community

import dagger.Binds
import dagger.Module

/**
 * MyCommunity module to bind MyCommunity elements.
 *
 */
@Module
abstract class MyCommunityFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: MyCommunityFragmentPresenter): MyCommunityFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: MyCommunityFragment): MyCommunityFragmentContract.View
}
