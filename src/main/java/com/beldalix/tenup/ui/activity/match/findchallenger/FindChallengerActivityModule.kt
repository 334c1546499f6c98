/*
 * Dagger module that binds the activity to its View interface and the concrete presenter to its
 * Presenter interface.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger

import dagger.Binds
import dagger.Module

@Module
abstract class FindChallengerActivityModule {

    @Binds
    abstract fun bindView(view: FindChallengerActivity): FindChallengerActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: FindChallengerActivityPresenter): FindChallengerActivityContract.Presenter
}
