/*
 * Sets the trackingPlan and presenter fields of a ClubEventActivity, asking the tracking plan
 * provider before the presenter provider each time injectMembers runs.
 */
package com.beldalix.tenup.ui.activity.club.event;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubEventActivity_MembersInjector implements MembersInjector<ClubEventActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ClubEventActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubEventActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ClubEventActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Assigns the presenter as given, with no null check, so a later call overwrites the earlier
   * presenter.
   */
  public static void injectPresenter(
      ClubEventActivity instance,
      ClubEventActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
