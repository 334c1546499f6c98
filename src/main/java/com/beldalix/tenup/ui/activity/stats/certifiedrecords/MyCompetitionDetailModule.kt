/*
 * Dagger module binding the competition detail presenter and activity to their contract
 * interfaces, so those interfaces can be injected.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import dagger.Binds
import dagger.Module

@Module
abstract class MyCompetitionDetailModule {

    @Binds
    abstract fun bindPresenter(presenter: CompetitionDetailActivityPresenter): CompetitionDetailActivityContract.Presenter

    @Binds
    abstract fun bindView(view: CompetitionDetailActivity): CompetitionDetailActivityContract.View

}
