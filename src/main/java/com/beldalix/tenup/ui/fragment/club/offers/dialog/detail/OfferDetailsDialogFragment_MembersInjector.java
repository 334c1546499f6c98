/*
 * Fills the presenter and trackingPlan fields of an OfferDetailsDialogFragment, either from the
 * two public Provider fields through injectMembers or directly through the static setters, which
 * write the same fields.
 */
package com.beldalix.tenup.ui.fragment.club.offers.dialog.detail;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferDetailsDialogFragment_MembersInjector implements MembersInjector<OfferDetailsDialogFragment> {

  public Provider<OfferDetailsFragmentContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public static void setPresenter(
      OfferDetailsDialogFragment instance, OfferDetailsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void setTrackingPlan(
      OfferDetailsDialogFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Calls each provider's get() once per call, presenter first; both provider fields must be
   * assigned beforehand, since a null field throws NullPointerException here.
   */
  @Override
  public void injectMembers(OfferDetailsDialogFragment instance) {
    instance.presenter = presenterProvider.get();
    instance.trackingPlan = trackingPlanProvider.get();
  }

  public static void injectPresenter(OfferDetailsDialogFragment instance, OfferDetailsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(OfferDetailsDialogFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
