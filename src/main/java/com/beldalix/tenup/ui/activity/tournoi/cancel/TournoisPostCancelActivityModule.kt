/*
 * Dagger module that binds the activity and TournoisPostCancelActivityPresenter to the contract
 * interfaces. This lets the presenter's constructor take its view as the contract type.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel

import dagger.Binds
import dagger.Module

@Module
abstract class TournoisPostCancelActivityModule {

    @Binds
    abstract fun bindView(view: TournoisPostCancelActivity): TournoisPostCancelActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: TournoisPostCancelActivityPresenter): TournoisPostCancelActivityContract.Presenter

}
