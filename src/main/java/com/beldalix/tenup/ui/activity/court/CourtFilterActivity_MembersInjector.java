/*
 * Fills three fields of a CourtFilterActivity (tracking plan, shared preferences and view model
 * factory), each read from its own public provider field. injectMembers calls the static helpers
 * in that order, and each helper is a plain field assignment that can also be called with a ready
 * value.
 */
package com.beldalix.tenup.ui.activity.court;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CourtFilterActivity_MembersInjector implements MembersInjector<CourtFilterActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(CourtFilterActivity instance) {
    // If a provider field is null, the throw happens at that step and the fields after it stay
    // unset.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(CourtFilterActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * The SharedPreferences value lands in the activity field named preferences, not
   * sharedPreferences.
   */
  public static void injectSharedPreferences(CourtFilterActivity instance,
      SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }

  public static void injectViewModelFactory(CourtFilterActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the same preferences field as injectSharedPreferences, so when both are called the
   * value from whichever ran last is kept.
   */
  public static void injectPreferences(CourtFilterActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
