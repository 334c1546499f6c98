/*
 * Sets the trackingPlan and presenter fields on a MyCompetitionsActivity, taking each value from
 * its public Provider. The presenter type is MyCompetitionsContract.Presenter, which differs from
 * the ActivityContract naming used by the sibling injectors.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCompetitionsActivity_MembersInjector implements MembersInjector<MyCompetitionsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<MyCompetitionsContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MyCompetitionsActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // Runs after the tracking plan is injected, so a failure here leaves the activity with only
    // its tracking plan set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(MyCompetitionsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(MyCompetitionsActivity instance,
      MyCompetitionsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
