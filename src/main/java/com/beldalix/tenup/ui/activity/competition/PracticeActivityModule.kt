/*
 * Dagger bindings that supply PracticeActivity as the contract view and PracticeActivityPresenter
 * as its presenter.
 */
package com.beldalix.tenup.ui.activity.competition

import dagger.Binds
import dagger.Module

@Module
abstract class PracticeActivityModule {
    @Binds
    abstract fun bindView(activity: PracticeActivity): PracticeActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: PracticeActivityPresenter): PracticeActivityContract.Presenter
}
