/*
 * Dagger bindings that provide the fragment as the View and the presenter class as the Presenter,
 * so each can be injected into the other.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview

import dagger.Binds
import dagger.Module

@Module
abstract class TournoiRegistrationExceptionsPreviewFragmentModule {

    @Binds
    abstract fun bindView(target: TournoiRegistrationExceptionsPreviewFragment): TournoiRegistrationExceptionsPreviewFragmentContract.View

    @Binds
    abstract fun bindPresenter(target: TournoiRegistrationExceptionsPreviewFragmentPresenter): TournoiRegistrationExceptionsPreviewFragmentContract.Presenter

}
