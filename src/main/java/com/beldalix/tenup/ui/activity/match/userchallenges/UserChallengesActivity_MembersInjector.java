/*
 * Copies three dependencies into a UserChallengesActivity: a ViewModelFactory, a TrackingPlan and
 * a CheckAndDisplayRatingDialog. injectMembers pulls one value from each provider field and hands
 * it to the matching static setter. Each setter writes the value straight into the activity's
 * field and can also be called on its own with a value from elsewhere.
 */
package com.beldalix.tenup.ui.activity.match.userchallenges;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserChallengesActivity_MembersInjector
    implements MembersInjector<UserChallengesActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<CheckAndDisplayRatingDialog> ratingDialogProvider;

  public static void injectRatingDialog(
      UserChallengesActivity instance, CheckAndDisplayRatingDialog ratingDialog) {
    instance.ratingDialog = ratingDialog;
  }

  public static void injectTrackingPlan(UserChallengesActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(UserChallengesActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(UserChallengesActivity instance) {

    // Providers are read once per call in this order: factory, tracking plan, then rating dialog.
    // All three provider fields must be assigned beforehand because each one is dereferenced here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectRatingDialog(instance, ratingDialogProvider.get());
  }
}
