/*
 * Sets the presenter and TrackingPlan fields of a ReclassificationActivity from two providers,
 * presenter first. Each static setter writes one field and does no null check, so a null from a
 * provider is stored as it is.
 */
package com.beldalix.tenup.ui.activity.reclassification;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReclassificationActivity_MembersInjector implements MembersInjector<ReclassificationActivity> {
  /**
   * Must be assigned before injectMembers, since nothing in this class sets it.
   */
  public Provider<ReclassificationActivityContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ReclassificationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectPresenter(ReclassificationActivity instance,
      ReclassificationActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(ReclassificationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
