/*
 * Dagger module that supplies the activity as the contract's View and
 * FillScoreLibreActivityPresenter as its Presenter.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre

import dagger.Binds
import dagger.Module

@Module
abstract class FillScoreLibreActivityModule {

    @Binds
    abstract fun bindView(view: FillScoreLibreActivity): FillScoreLibreActivityContract.View

    @Binds
    abstract fun bindPresenter(
        presenter: FillScoreLibreActivityPresenter
    ): FillScoreLibreActivityContract.Presenter
}
