/*
 * Sets a RankingHistoryActivity's presenter and tracking plan fields, either together through
 * injectMembers or one at a time through static setters that need no injector instance.
 */
package com.beldalix.tenup.ui.activity.ranking;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RankingHistoryActivity_MembersInjector implements MembersInjector<RankingHistoryActivity> {
  public Provider<RankingHistoryActivityContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectPresenter(RankingHistoryActivity instance,
      RankingHistoryActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(RankingHistoryActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(RankingHistoryActivity instance) {
    // Sets the presenter before the tracking plan; both provider fields must be assigned before
    // this runs, and each is read once per call.
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }
}
