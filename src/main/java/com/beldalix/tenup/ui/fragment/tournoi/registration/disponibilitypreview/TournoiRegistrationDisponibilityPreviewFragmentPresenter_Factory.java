/*
 * Builds the disponibility preview presenter from its view and a TournoiRegistrationWorkflow, each
 * read from its provider on every get() call.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiRegistrationDisponibilityPreviewFragmentPresenter_Factory implements Factory<TournoiRegistrationDisponibilityPreviewFragmentPresenter> {
  public Provider<TournoiRegistrationDisponibilityPreviewFragmentContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> registrationWorkflowProvider;

  @Override
  public TournoiRegistrationDisponibilityPreviewFragmentPresenter get() {
    // The workflow is passed to the presenter as the provider returns it, so whether presenters
    // share one workflow depends on the provider's binding.
    return new TournoiRegistrationDisponibilityPreviewFragmentPresenter(viewProvider.get(), registrationWorkflowProvider.get());
  }
}
