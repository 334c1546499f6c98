/*
 * Writes a TrackingPlan and a ViewModelFactory into an AddMatchSimulationActivity, each taken from
 * its own provider. injectMembers calls the two static setters in turn, and either setter can also
 * be called alone to set one field.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addmatch;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMatchSimulationActivity_MembersInjector implements MembersInjector<AddMatchSimulationActivity> {
  /**
   * Neither provider field is assigned in this class, so both must be set before injectMembers, or
   * it throws NullPointerException.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(AddMatchSimulationActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(AddMatchSimulationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(AddMatchSimulationActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
