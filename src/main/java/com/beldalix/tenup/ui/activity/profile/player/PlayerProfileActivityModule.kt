/*
 * Dagger bindings that expose PlayerProfileActivity and its presenter as the View and Presenter
 * types of PlayerProfileActivityContract.
 */
package com.beldalix.tenup.ui.activity.profile.player

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerProfileActivityModule {

    @Binds
    abstract fun bindView(view: PlayerProfileActivity): PlayerProfileActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: PlayerProfileActivityPresenter): PlayerProfileActivityContract.Presenter
}
