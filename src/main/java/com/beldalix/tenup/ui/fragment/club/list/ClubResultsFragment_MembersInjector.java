/*
 * Supplies an existing ClubResultsFragment with a tracking plan and SharedPreferences. Each is
 * fetched once per injectMembers call and written straight into the fragment's fields through
 * static setters.
 */
package com.beldalix.tenup.ui.fragment.club.list;

import android.content.SharedPreferences;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubResultsFragment_MembersInjector implements MembersInjector<ClubResultsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public void injectMembers(ClubResultsFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectTrackingPlan(ClubResultsFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectSharedPreferences(ClubResultsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Writes the same preferences field as injectSharedPreferences. injectMembers calls only the
   * latter, so either one can be used to set the preferences by hand.
   */
  public static void injectPreferences(ClubResultsFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
