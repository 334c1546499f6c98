/*
 * Tells Dagger which concrete classes satisfy this screen's contract interfaces. This lets the
 * fragment's injected presenter field be typed by the Presenter interface.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput

import dagger.Binds
import dagger.Module

@Module
abstract class TournoiRegistrationUserInfosInputFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: TournoiRegistrationUserInfosInputFragmentPresenter): TournoiRegistrationUserInfosInputFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: TournoiRegistrationUserInfosInputFragment): TournoiRegistrationUserInfosInputFragmentContract.View

}
