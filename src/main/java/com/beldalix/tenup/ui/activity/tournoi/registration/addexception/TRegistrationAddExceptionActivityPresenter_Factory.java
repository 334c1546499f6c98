/*
 * Builds the add-exception screen's presenter from three providers: a view, a registration
 * workflow and a context. All three public fields must be assigned before get() runs.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TRegistrationAddExceptionActivityPresenter_Factory implements Factory<TRegistrationAddExceptionActivityPresenter> {
  public Provider<TRegistrationAddExceptionActivityContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> workflowProvider;

  public Provider<Context> contextProvider;

  @Override
  public TRegistrationAddExceptionActivityPresenter get() {
    // Every call asks each provider again, so get() returns a new presenter each time.
    return new TRegistrationAddExceptionActivityPresenter(viewProvider.get(), workflowProvider.get(), contextProvider.get());
  }
}
