package com.beldalix.tenup.ui.activity.club.terrains;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the tracking plan and view model factory fields on the activity.
 */
public final class ClubTerrainListActivity_MembersInjector implements MembersInjector<ClubTerrainListActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Tracking plan is resolved first; a null viewModelFactoryProvider leaves only the tracking plan
   * injected.
   */
  @Override
  public void injectMembers(ClubTerrainListActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(
      ClubTerrainListActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(
      ClubTerrainListActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
