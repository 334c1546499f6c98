/*
 * Sets the trackingPlan and viewModelFactory fields of a CourtListActivity from two providers, so
 * the activity receives a factory for its view models rather than a view model itself.
 */
package com.beldalix.tenup.ui.activity.court;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CourtListActivity_MembersInjector implements MembersInjector<CourtListActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(CourtListActivity instance) {
    // The tracking plan is set first, then the factory; both provider fields are public and must
    // be set beforehand, or this throws NullPointerException.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(CourtListActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(CourtListActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
