/*
 * Dagger bindings for the find-player screen: requests for the contract's Presenter or View
 * resolve to FindPlayerActivityPresenter and FindPlayerActivity.
 */
package com.beldalix.tenup.ui.activity.match.free

import dagger.Binds
import dagger.Module

@Module
internal abstract class FindPlayerActivityModule {
    @Binds
    internal abstract fun bindPresenter(presenter: FindPlayerActivityPresenter): FindPlayerActivityContract.Presenter

    @Binds
    internal abstract fun bindView(view: FindPlayerActivity): FindPlayerActivityContract.View
}
