/*
 * Sets the trackingPlan and presenter fields of a MotivationalDetailsActivity; injectMembers
 * resolves the tracking plan provider first and the presenter provider second, once per call.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotivationalDetailsActivity_MembersInjector implements MembersInjector<MotivationalDetailsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<MotivationalDetailsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MotivationalDetailsActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(
      MotivationalDetailsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Stores the presenter reference directly with no check for null; repeat calls replace the
   * earlier presenter.
   */
  public static void injectPresenter(
      MotivationalDetailsActivity instance,
      MotivationalDetailsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
