/*
 * Constructs the day-slots editing presenter from three providers: view, registration workflow and
 * context. The fields are public and stay unset until a caller assigns them, and get() needs all
 * three.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TRegistrationEditDaySlotsActivityPresenter_Factory implements Factory<TRegistrationEditDaySlotsActivityPresenter> {
  public Provider<TRegistrationEditDaySlotsActivityContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> workflowProvider;

  public Provider<Context> contextProvider;

  @Override
  public TRegistrationEditDaySlotsActivityPresenter get() {
    // Each call builds a new presenter from fresh provider results.
    return new TRegistrationEditDaySlotsActivityPresenter(viewProvider.get(), workflowProvider.get(), contextProvider.get());
  }
}
