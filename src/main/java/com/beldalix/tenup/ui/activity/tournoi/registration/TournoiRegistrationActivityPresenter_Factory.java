/*
 * Builds a TournoiRegistrationActivityPresenter on each get() call. It resolves five provider
 * fields and passes them in order: view, registration workflow, epreuve registration use case,
 * context and error manager.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;
import com.beldalix.domain.usecase.epreuve.EpreuveRegistrationUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiRegistrationActivityPresenter_Factory implements
    Factory<TournoiRegistrationActivityPresenter> {
  /**
   * These fields are public and unset here. All five must be assigned before get(), or it throws
   * NullPointerException.
   */
  public Provider<TournoiRegistrationActivityContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> workflowProvider;

  public Provider<EpreuveRegistrationUseCase> epreuveRegistrationUseCaseProvider;

  public Provider<Context> contextProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public TournoiRegistrationActivityPresenter get() {
    return new TournoiRegistrationActivityPresenter(viewProvider.get(), workflowProvider.get(), epreuveRegistrationUseCaseProvider.get(), contextProvider.get(), fftErrorManagerProvider.get());
  }
}
