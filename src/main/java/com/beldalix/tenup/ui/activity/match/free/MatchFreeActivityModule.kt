/*
 * Dagger bindings for the match-free screen: the contract's Presenter and View are satisfied by
 * MatchFreeActivityPresenter and MatchFreeActivity.
 */
package com.beldalix.tenup.ui.activity.match.free

import dagger.Binds
import dagger.Module

@Module
internal abstract class MatchFreeActivityModule {
    @Binds
    internal abstract fun bindPresenter(presenter: MatchFreeActivityPresenter):
            MatchFreeActivityContract.Presenter

    @Binds
    internal abstract fun bindView(view: MatchFreeActivity): MatchFreeActivityContract.View
}
