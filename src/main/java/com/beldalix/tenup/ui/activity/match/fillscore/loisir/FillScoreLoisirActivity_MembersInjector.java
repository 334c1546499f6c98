/*
 * Sets the tracking plan and then the presenter on a FillScoreLoisirActivity. injectMembers reads
 * each public provider field once and writes the result through the matching static setter. No
 * constructor sets the two provider fields, so they must be assigned before injection, or it fails
 * with a NullPointerException.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillScoreLoisirActivity_MembersInjector implements MembersInjector<FillScoreLoisirActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<FillScoreLoisirActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(FillScoreLoisirActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(FillScoreLoisirActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(FillScoreLoisirActivity instance,
      FillScoreLoisirActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
