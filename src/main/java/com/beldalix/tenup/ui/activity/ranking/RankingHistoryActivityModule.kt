/*
 * Dagger bindings that supply RankingHistoryActivity and its presenter wherever the contract's
 * View or Presenter type is requested.
 */
package com.beldalix.tenup.ui.activity.ranking

import dagger.Binds
import dagger.Module

@Module
abstract class RankingHistoryActivityModule {

    @Binds
    abstract fun bindView(view: RankingHistoryActivity): RankingHistoryActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: RankingHistoryActivityPresenter): RankingHistoryActivityContract.Presenter
}
