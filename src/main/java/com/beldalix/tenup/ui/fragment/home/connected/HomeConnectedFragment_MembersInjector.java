/*
 * Sets the view model factory, shared preferences and tracking plan fields on an existing
 * HomeConnectedFragment, taking each from its own Provider. injectMembers calls one static setter
 * per field, once each.
 */
package com.beldalix.tenup.ui.fragment.home.connected;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeConnectedFragment_MembersInjector
    implements MembersInjector<HomeConnectedFragment> {
  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(HomeConnectedFragment instance) {
    // The view model factory is set first and the tracking plan last, unlike the other fragment
    // injectors in these packages, which start with the tracking plan.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectSharedPreferences(
      HomeConnectedFragment instance, SharedPreferences sharedPreferences) {
    // The preferences field is written both here and by injectPreferences; injectMembers reaches
    // it only through this setter.
    instance.preferences = sharedPreferences;
  }

  public static void injectViewModelFactory(
      HomeConnectedFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(
      HomeConnectedFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPreferences(HomeConnectedFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
