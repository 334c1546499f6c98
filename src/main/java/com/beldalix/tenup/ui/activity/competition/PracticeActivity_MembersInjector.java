/*
 * Fills the trackingPlan and presenter fields of an existing PracticeActivity from two providers.
 * The static inject methods do the actual assignments and can also be called on their own with
 * values already in hand.
 */
package com.beldalix.tenup.ui.activity.competition;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PracticeActivity_MembersInjector implements MembersInjector<PracticeActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<PracticeActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(PracticeActivity instance) {
    // The tracking plan is fetched and assigned before the presenter provider is queried, so a
    // null presenterProvider leaves the activity with only its tracking plan set.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(PracticeActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(PracticeActivity instance,
      PracticeActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
