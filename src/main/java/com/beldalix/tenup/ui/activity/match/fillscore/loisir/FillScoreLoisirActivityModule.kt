/*
 * Dagger module that binds the activity to its View interface and the concrete presenter to its
 * Presenter interface.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir

import dagger.Binds
import dagger.Module

@Module
abstract class FillScoreLoisirActivityModule {

    @Binds
    abstract fun bindView(view: FillScoreLoisirActivity): FillScoreLoisirActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: FillScoreLoisirActivityPresenter): FillScoreLoisirActivityContract.Presenter
}
