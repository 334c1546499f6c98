/*
 * Sets the viewModelFactory and trackingPlan fields of an existing StatsMatchActivity from two
 * public Provider fields. Unlike the record activities, it injects a view model factory instead of
 * a presenter. The static injectors can assign either field on its own.
 */
package com.beldalix.tenup.ui.activity.stats.match;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsMatchActivity_MembersInjector implements MembersInjector<StatsMatchActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StatsMatchActivity instance) {
    // The view model factory is injected first, so a null trackingPlanProvider fails only after
    // the factory is already assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(StatsMatchActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(StatsMatchActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
