/*
 * Creates the add-slot screen's presenter from a view, a registration workflow and a context. Each
 * comes from a provider field that must be assigned before get() is called.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TRegistrationAddSlotActivityPresenter_Factory implements Factory<TRegistrationAddSlotActivityPresenter> {
  public Provider<TRegistrationAddSlotActivityContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> workflowProvider;

  public Provider<Context> contextProvider;

  @Override
  public TRegistrationAddSlotActivityPresenter get() {
    // Builds a fresh presenter per call, fetching the arguments in constructor order: view,
    // workflow, context.
    return new TRegistrationAddSlotActivityPresenter(viewProvider.get(), workflowProvider.get(), contextProvider.get());
  }
}
