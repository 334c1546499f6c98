/*
 * Fills a ClubFilterActivity's tracking plan, view model factory, shared preferences and
 * presenter. injectMembers reads each provider once and passes the value to a static setter that
 * writes the field directly.
 */
package com.beldalix.tenup.ui.activity.club;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubFilterActivity_MembersInjector implements MembersInjector<ClubFilterActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Its value goes into the activity's preferences field.
   */
  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ClubFilterActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubFilterActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // The presenter is set last, after the other three fields.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ClubFilterActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(ClubFilterActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPreferences(ClubFilterActivity instance,
      SharedPreferences sharedPreferences) {
    // Writes the same preferences field as injectPreferences, so whichever setter runs last
    // decides the value.
    instance.preferences = sharedPreferences;
  }

  public static void injectPresenter(ClubFilterActivity instance,
      ClubFilterActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same effect as injectSharedPreferences; injectMembers does not call it.
   */
  public static void injectPreferences(ClubFilterActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
