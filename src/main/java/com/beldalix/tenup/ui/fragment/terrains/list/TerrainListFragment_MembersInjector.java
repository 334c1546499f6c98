/*
 * Assigns a tracking plan and a ViewModelProvider.Factory to a TerrainListFragment, fetching one
 * value from each provider per injectMembers call.
 */
package com.beldalix.tenup.ui.fragment.terrains.list;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TerrainListFragment_MembersInjector
    implements MembersInjector<TerrainListFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(TerrainListFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // Only the factory is stored, not a view model; ViewModelProvider.Factory is the object
    // Android's ViewModelProvider uses to create view model instances.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(TerrainListFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Plain field assignment that overwrites any factory the fragment already holds.
   */
  public static void injectViewModelFactory(TerrainListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
