/*
 * Gives the delete-account activity a tracking plan and a view-model factory. injectMembers reads
 * both providers in that order, and the two static helpers each set one field from a value passed
 * in.
 */
package com.beldalix.tenup.ui.activity.user;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    // Runs only after the tracking plan provider has returned, so a failure here leaves
    // trackingPlan already assigned.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static void injectTrackingPlan(DeleteAccountActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(DeleteAccountActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
