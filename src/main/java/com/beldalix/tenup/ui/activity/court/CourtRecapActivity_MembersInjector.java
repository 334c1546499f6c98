/*
 * Populates a CourtRecapActivity with a tracking plan, a ViewModelFactory and a
 * CheckAndDisplayRatingDialog, each taken from its own provider. injectMembers runs the three
 * static helpers in that order; each helper assigns only one activity field and can be used on its
 * own with a value already in hand.
 */
package com.beldalix.tenup.ui.activity.court;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CourtRecapActivity_MembersInjector implements MembersInjector<CourtRecapActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<CheckAndDisplayRatingDialog> ratingDialogProvider;

  @Override
  public void injectMembers(CourtRecapActivity instance) {
    // All three provider fields must be assigned first; a null one makes this throw before the
    // later fields are set, leaving the activity partly filled.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRatingDialog(instance, ratingDialogProvider.get());
  }

  public static void injectTrackingPlan(CourtRecapActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(CourtRecapActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRatingDialog(CourtRecapActivity instance,
      CheckAndDisplayRatingDialog ratingDialog) {
    instance.ratingDialog = ratingDialog;
  }
}
