/*
 * Fills the two injected fields of a PlayerSearchFragment. injectMembers takes a TrackingPlan and
 * a ViewModelFactory from the public provider fields and assigns each to the fragment through its
 * static helper. Both providers must be assigned before injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.playersearch;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchFragment_MembersInjector implements MembersInjector<PlayerSearchFragment> {
  public Provider trackingPlanProvider;

  public Provider viewModelFactoryProvider;

  public static void injectTrackingPlan(PlayerSearchFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(PlayerSearchFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(PlayerSearchFragment instance) {
    // The tracking plan is written before the view model factory. If the second provider fails,
    // the tracking plan is already set on the fragment.
    injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
    injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
  }
}
