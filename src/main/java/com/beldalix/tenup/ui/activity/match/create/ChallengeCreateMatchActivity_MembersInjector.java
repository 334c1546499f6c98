/*
 * Injects four dependencies into a ChallengeCreateMatchActivity: the tracking plan, the shared
 * preferences, the presenter and the rating-dialog helper. injectMembers reads each public
 * provider field once, in that order, and writes the value through a matching static setter. Each
 * setter can also be called alone to set one field. All four provider fields must be assigned
 * beforehand, as no constructor sets them.
 */
package com.beldalix.tenup.ui.activity.match.create;

import android.content.SharedPreferences;

import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeCreateMatchActivity_MembersInjector implements MembersInjector<ChallengeCreateMatchActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ChallengeCreateMatchActivityContract.Presenter> presenterProvider;

  public Provider<CheckAndDisplayRatingDialog> checkAndDisplayRatingDialogProvider;

  @Override
  public void injectMembers(ChallengeCreateMatchActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // The presenter is taken from its provider at injection time. If that provider builds a new
    // presenter per call, each injected activity gets its own.
    injectPresenter(instance, presenterProvider.get());
    injectCheckAndDisplayRatingDialog(instance, checkAndDisplayRatingDialogProvider.get());
  }

  public static void injectTrackingPlan(ChallengeCreateMatchActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectSharedPreferences(ChallengeCreateMatchActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPresenter(ChallengeCreateMatchActivity instance,
      ChallengeCreateMatchActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCheckAndDisplayRatingDialog(ChallengeCreateMatchActivity instance,
      CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }
}
