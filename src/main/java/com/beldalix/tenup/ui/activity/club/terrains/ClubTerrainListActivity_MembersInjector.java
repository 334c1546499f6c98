/*
 * Sets the trackingPlan and viewModelFactory fields of a ClubTerrainListActivity from two
 * providers captured in final fields at construction. create and the constructor are
 * interchangeable. Each injectMembers call asks both providers for a value and stores the results
 * through the static inject methods.
 */
package com.beldalix.tenup.ui.activity.club.terrains;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubTerrainListActivity_MembersInjector implements MembersInjector<ClubTerrainListActivity> {
  public final Provider<TrackingPlan> trackingPlanProvider;

  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ClubTerrainListActivity_MembersInjector(Provider<TrackingPlan> trackingPlanProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.trackingPlanProvider = trackingPlanProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Typed as MembersInjector rather than the concrete class, so callers only see injectMembers.
   */
  public static MembersInjector<ClubTerrainListActivity> create(Provider<TrackingPlan> trackingPlanProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ClubTerrainListActivity_MembersInjector(trackingPlanProvider, viewModelFactoryProvider);
  }

  /**
   * Tracking plan is resolved first, then the view model factory.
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

  /**
   * Plain assignment with no null check; a later call replaces the earlier factory.
   */
  public static void injectViewModelFactory(
      ClubTerrainListActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
