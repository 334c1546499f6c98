/*
 * Sets a RankingSimulationActivity's tracking plan and view-model factory fields from two
 * Providers, either through injectMembers or through static setters that write the fields
 * directly.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RankingSimulationActivity_MembersInjector implements MembersInjector<RankingSimulationActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public static void injectTrackingPlan(RankingSimulationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(RankingSimulationActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(RankingSimulationActivity instance) {
    // Sets the tracking plan before the view-model factory; each provider is read once per call,
    // and both provider fields must be assigned beforehand.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
