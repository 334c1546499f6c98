/*
 * Injects an OfferLicenseParraingeContract.Presenter and a TrackingPlan into an
 * OfferLicenseParrainageActivity. injectMembers takes one value from each provider field and
 * writes it to the activity through the static setters.
 */
package com.beldalix.tenup.ui.activity.offers;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferLicenseParrainageActivity_MembersInjector
    implements MembersInjector<OfferLicenseParrainageActivity> {
  public Provider<OfferLicenseParraingeContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectPresenter(OfferLicenseParrainageActivity instance,
      OfferLicenseParraingeContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(OfferLicenseParrainageActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(OfferLicenseParrainageActivity instance) {

    // trackingPlan is written before the presenter provider is asked for a value, and both
    // provider fields must be set before this call.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
