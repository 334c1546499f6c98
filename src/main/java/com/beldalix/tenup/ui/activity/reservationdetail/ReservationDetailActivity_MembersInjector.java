/*
 * Fills the TrackingPlan and presenter fields of a ReservationDetailActivity from two providers,
 * tracking plan first. Each static setter writes a single field with no checks, so whatever the
 * provider returns, null included, is stored.
 */
package com.beldalix.tenup.ui.activity.reservationdetail;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationDetailActivity_MembersInjector implements MembersInjector<ReservationDetailActivity> {
  /**
   * Neither provider is set in this class, so both must be assigned before injectMembers.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ReservationDetailActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ReservationDetailActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ReservationDetailActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ReservationDetailActivity instance,
      ReservationDetailActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
