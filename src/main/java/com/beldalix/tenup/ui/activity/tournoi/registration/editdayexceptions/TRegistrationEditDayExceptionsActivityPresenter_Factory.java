/*
 * Supplies presenters for the day-exceptions editing screen. Each one is built from the view,
 * registration workflow and context that its three public provider fields yield at call time.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TRegistrationEditDayExceptionsActivityPresenter_Factory implements Factory<TRegistrationEditDayExceptionsActivityPresenter> {
  public Provider<TRegistrationEditDayExceptionsActivityContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> workflowProvider;

  public Provider<Context> contextProvider;

  @Override
  public TRegistrationEditDayExceptionsActivityPresenter get() {
    // No instance is kept here, so two get() calls give two separate presenters.
    return new TRegistrationEditDayExceptionsActivityPresenter(viewProvider.get(), workflowProvider.get(), contextProvider.get());
  }
}
