/*
 * Sets two fields on an existing MyClubsFragment: a tracking plan, and a view model factory typed
 * as the AndroidX ViewModelProvider.Factory rather than the app's own ViewModelFactory used by the
 * other fragment injectors here. injectMembers sets the tracking plan first, each value coming
 * from one get on its provider.
 */
package com.beldalix.tenup.ui.fragment.home.connected;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyClubsFragment_MembersInjector implements MembersInjector<MyClubsFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(MyClubsFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      MyClubsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(
      MyClubsFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
