package com.beldalix.tenup.ui.activity.match.fillscore.loisir;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the tracking plan and the presenter on FillScoreLoisirActivity.
 */
public final class FillScoreLoisirActivity_MembersInjector implements MembersInjector<FillScoreLoisirActivity> {
  public Provider<TrackingPlan> trackingPlan;

  public Provider<FillScoreLoisirActivityContract.Presenter> presenter;

  @Override
  public void injectMembers(FillScoreLoisirActivity instance) {
    injectTrackingPlan(instance, trackingPlan.get());
    // The presenter is built at injection time, so the view provider it depends on must be
    // resolvable by then.
    injectPresenter(instance, presenter.get());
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
