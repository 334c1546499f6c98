/*
 * Fills a PlayerSearchPadelResultActivity's trackingPlan, presenter and preferences fields.
 * injectMembers takes one value from each of three providers, in that order, and passes each to a
 * static setter that assigns one field.
 */
package com.beldalix.tenup.ui.activity.playersearch.result.padel;

import android.content.SharedPreferences;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchPadelResultActivity_MembersInjector implements MembersInjector<PlayerSearchPadelResultActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<PlayerSearchPadelResultActivityContract.Presenter> presenterProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public void injectMembers(PlayerSearchPadelResultActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectTrackingPlan(PlayerSearchPadelResultActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(PlayerSearchPadelResultActivity instance,
      PlayerSearchPadelResultActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Despite its name, this writes the activity's preferences field, the same field that
   * injectPreferences sets.
   */
  public static void injectSharedPreferences(PlayerSearchPadelResultActivity instance,
      SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }

  /**
   * Assigns the same field as injectSharedPreferences. injectMembers does not call it, and
   * whichever of the two setters runs last decides the stored value.
   */
  public static void injectPreferences(PlayerSearchPadelResultActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
