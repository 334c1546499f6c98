package com.beldalix.tenup.ui.activity.tournoi

import dagger.Binds
import dagger.Module

/**
 * Dagger module binding the [TournoiActivityPresenter] implementation of
 * [TournoiActivityContract.Presenter] and the [TournoiActivity] as [TournoiActivityContract.View].
 */
@Module
abstract class TournoiActivityModule {

    /**
     * Lets Dagger hand out the concrete presenter wherever the contract type is injected.
     */
    @Binds
    abstract fun bindPresenter(presenter: TournoiActivityPresenter): TournoiActivityContract.Presenter

    /**
     * The activity itself is injected wherever the presenter asks for a View.
     */
    @Binds
    abstract fun bindView(view: TournoiActivity): TournoiActivityContract.View


}
