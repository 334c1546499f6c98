/*
 * Sets the tracking plan and then the presenter on a FillScoreLibreActivity. injectMembers reads
 * each public provider field once and stores the value through its static setter. Both provider
 * fields must be assigned first, since nothing else initializes them.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillScoreLibreActivity_MembersInjector implements MembersInjector<FillScoreLibreActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<FillScoreLibreActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(FillScoreLibreActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(FillScoreLibreActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(FillScoreLibreActivity instance,
      FillScoreLibreActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
