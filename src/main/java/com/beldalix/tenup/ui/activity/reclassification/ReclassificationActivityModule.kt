/*
 * Dagger module binding ReclassificationActivity as the contract's View and
 * ReclassificationActivityPresenter as its Presenter, so injecting either interface yields that
 * class.
 */
package com.beldalix.tenup.ui.activity.reclassification

import dagger.Binds
import dagger.Module

@Module
abstract class ReclassificationActivityModule {
    @Binds
    abstract fun bindView(activity: ReclassificationActivity): ReclassificationActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: ReclassificationActivityPresenter): ReclassificationActivityContract.Presenter
}
