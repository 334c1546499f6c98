/*
 * Creates the exceptions preview presenter from three providers: its view, a
 * TournoiRegistrationWorkflow and an Android Context.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview;

import android.content.Context;

import com.beldalix.data.workflow.TournoiRegistrationWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiRegistrationExceptionsPreviewFragmentPresenter_Factory implements Factory<TournoiRegistrationExceptionsPreviewFragmentPresenter> {
  public Provider<TournoiRegistrationExceptionsPreviewFragmentContract.View> viewProvider;

  public Provider<TournoiRegistrationWorkflow> registrationWorkflowProvider;

  public Provider<Context> contextProvider;

  @Override
  public TournoiRegistrationExceptionsPreviewFragmentPresenter get() {
    // Context is passed last, and each provider is read once per get(), so each new presenter
    // receives whatever instances the bindings hand out at that moment.
    return new TournoiRegistrationExceptionsPreviewFragmentPresenter(viewProvider.get(), registrationWorkflowProvider.get(), contextProvider.get());
  }
}
