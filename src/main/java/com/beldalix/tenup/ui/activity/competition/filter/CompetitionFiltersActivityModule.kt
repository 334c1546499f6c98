/*
 * Dagger bindings that supply CompetitionFiltersActivity as the filter view and
 * CompetitionFiltersActivityPresenter as its presenter.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import dagger.Binds
import dagger.Module

@Module
abstract class CompetitionFiltersActivityModule {
    @Binds
    abstract fun bindView(activity: CompetitionFiltersActivity): CompetitionFiltersActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: CompetitionFiltersActivityPresenter): CompetitionFiltersActivityContract.Presenter
}
