/*
 * A Dagger module that binds the presenter implementation and the activity to the contract
 * interfaces, so the activity's injected Presenter and View can be resolved.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel

import dagger.Binds
import dagger.Module

@Module
abstract class PlayerSearchPadelResultActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: PlayerSearchPadelResultActivityPresenter): PlayerSearchPadelResultActivityContract.Presenter

    @Binds
    abstract fun bindView(activity: PlayerSearchPadelResultActivity): PlayerSearchPadelResultActivityContract.View

}
