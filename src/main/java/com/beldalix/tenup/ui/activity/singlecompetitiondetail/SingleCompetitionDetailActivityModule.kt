/*
 * Binds the activity as the contract's View and the presenter implementation as its Presenter for
 * dependency injection.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail

import dagger.Binds
import dagger.Module

/** Module for wires from this class. */
@Module
abstract class SingleCompetitionDetailActivityModule {
    @Binds
    abstract fun bindView(activity: SingleCompetitionDetailActivity): SingleCompetitionDetailActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: SingleCompetitionDetailActivityPresenter): SingleCompetitionDetailActivityContract.Presenter
}
