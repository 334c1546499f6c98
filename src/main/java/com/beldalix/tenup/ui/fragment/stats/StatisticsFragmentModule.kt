/*
 * Dagger bindings that supply StatisticsFragmentPresenter and StatisticsFragment wherever the
 * contract's Presenter and View are injected.
 */
package com.beldalix.tenup.ui.fragment.stats

import dagger.Binds
import dagger.Module

@Module
abstract class StatisticsFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: StatisticsFragmentPresenter): StatisticsFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: StatisticsFragment): StatisticsFragmentContract.View

}
