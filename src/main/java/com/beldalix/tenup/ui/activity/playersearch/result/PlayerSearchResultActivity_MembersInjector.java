/*
 * Wires the tracking plan and the ViewModelFactory into a PlayerSearchResultActivity.
 * injectMembers gets one value from each provider, tracking plan first, and passes it to the
 * static setter for that field.
 */
package com.beldalix.tenup.ui.activity.playersearch.result;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchResultActivity_MembersInjector implements MembersInjector<PlayerSearchResultActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(PlayerSearchResultActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // Each injectMembers run asks the provider again, so the stored factory is whatever the
    // provider returns on that call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(PlayerSearchResultActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(PlayerSearchResultActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
