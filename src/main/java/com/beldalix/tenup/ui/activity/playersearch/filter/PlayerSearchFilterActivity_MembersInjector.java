/*
 * Wires three dependencies into a PlayerSearchFilterActivity: the tracking plan, the
 * SharedPreferences store and the ViewModelFactory. injectMembers fetches each one from its
 * provider in that order. It routes each value through a static setter that assigns one field, so
 * any setter can also fill a single field without touching the others.
 */
package com.beldalix.tenup.ui.activity.playersearch.filter;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchFilterActivity_MembersInjector implements MembersInjector<PlayerSearchFilterActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(PlayerSearchFilterActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(PlayerSearchFilterActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectSharedPreferences(PlayerSearchFilterActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * Only stores the factory; no view model is created here.
   */
  public static void injectViewModelFactory(PlayerSearchFilterActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
