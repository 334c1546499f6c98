/*
 * Builds a TournoiRegistrationUserInfosInputFragmentPresenter from six providers: its view, an
 * EpreuvePreinscriptionUseCase, a GetTournoiAvailabilityUseCase, a TournoiRegistrationWorkflow, an
 * Android Context and a FftErrorManager nested in NetModule. Each get() call reads every provider
 * once and returns a freshly constructed presenter.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;
import com.beldalix.domain.usecase.GetTournoiAvailabilityUseCase;
import com.beldalix.domain.usecase.epreuve.EpreuvePreinscriptionUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiRegistrationUserInfosInputFragmentPresenter_Factory implements Factory<TournoiRegistrationUserInfosInputFragmentPresenter> {
  public Provider<TournoiRegistrationUserInfosInputFragmentContract.View> viewProvider;

  public Provider<EpreuvePreinscriptionUseCase> epreuvePreinscriptionUseCaseProvider;

  public Provider<GetTournoiAvailabilityUseCase> availabilityUseCaseProvider;

  public Provider<TournoiRegistrationWorkflow> registrationWorkflowProvider;

  public Provider<Context> contextProvider;

  /**
   * This is the only presenter factory here that takes an error manager, a type declared inside
   * NetModule.
   */
  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public TournoiRegistrationUserInfosInputFragmentPresenter get() {
    // Six values are passed positionally as view, preinscription use case, availability use case,
    // workflow, context and error manager, and each provider is read once, left to right.
    return new TournoiRegistrationUserInfosInputFragmentPresenter(viewProvider.get(), epreuvePreinscriptionUseCaseProvider.get(), availabilityUseCaseProvider.get(), registrationWorkflowProvider.get(), contextProvider.get(), fftErrorManagerProvider.get());
  }
}
