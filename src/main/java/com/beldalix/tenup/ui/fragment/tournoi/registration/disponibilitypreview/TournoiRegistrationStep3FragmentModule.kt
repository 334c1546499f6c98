/*
 * Dagger bindings that provide the fragment as the contract View and the presenter as the contract
 * Presenter, so the presenter's injected view is this fragment.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview

import dagger.Binds
import dagger.Module

@Module
abstract class TournoiRegistrationStep3FragmentModule {
    @Binds abstract fun bindView(view: TournoiRegistrationDisponibilityPreviewFragment): TournoiRegistrationDisponibilityPreviewFragmentContract.View
    @Binds abstract fun bindPresenter(presenter: TournoiRegistrationDisponibilityPreviewFragmentPresenter): TournoiRegistrationDisponibilityPreviewFragmentContract.Presenter
}
