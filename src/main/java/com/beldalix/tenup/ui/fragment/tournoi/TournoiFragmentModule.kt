/*
 * Dagger bindings that let TournoiFragment serve as the contract View and TournoiFragmentPresenter
 * as its Presenter.
 */
package com.beldalix.tenup.ui.fragment.tournoi

import dagger.Binds
import dagger.Module

@Module
abstract class TournoiFragmentModule {
    @Binds
    abstract fun bindView(view: TournoiFragment): TournoiFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: TournoiFragmentPresenter): TournoiFragmentContract.Presenter
}
