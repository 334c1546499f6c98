/*
 * Writes a TrackingPlan and a presenter into a SingleCompetitionDetailActivity, each from its own
 * provider. injectMembers runs the two static setters in turn, and each setter can be used alone
 * to set one field.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleCompetitionDetailActivity_MembersInjector implements MembersInjector<SingleCompetitionDetailActivity> {
  /**
   * No constructor assigns these providers, so both must be set before injectMembers runs.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SingleCompetitionDetailActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(SingleCompetitionDetailActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // Each call asks the presenter provider again, so whether activities share a presenter depends
    // on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(SingleCompetitionDetailActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(SingleCompetitionDetailActivity instance,
      SingleCompetitionDetailActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
