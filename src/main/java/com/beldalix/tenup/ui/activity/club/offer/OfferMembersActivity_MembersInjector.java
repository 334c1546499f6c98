/*
 * Sets the presenter and trackingPlan fields of an OfferMembersActivity; injectMembers resolves
 * the presenter provider before the tracking plan provider, so the presenter field is set first.
 */
package com.beldalix.tenup.ui.activity.club.offer;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferMembersActivity_MembersInjector implements MembersInjector<OfferMembersActivity> {
  public Provider<OfferMembersActivityContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(OfferMembersActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectPresenter(
      OfferMembersActivity instance,
      OfferMembersActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct field assignment without a null check; a second call overwrites the stored tracking
   * plan.
   */
  public static void injectTrackingPlan(
      OfferMembersActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
