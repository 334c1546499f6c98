/*
 * Assigns a TrackingPlan and an OffersLicenseContract.Presenter to an OffersLicenseActivity.
 * injectMembers reads each provider field and passes the value to the static setter that stores it
 * on the activity.
 */
package com.beldalix.tenup.ui.activity.offers;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersLicenseActivity_MembersInjector
    implements MembersInjector<OffersLicenseActivity> {
  public Provider<OffersLicenseContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectPresenter(OffersLicenseActivity instance,
      OffersLicenseContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(OffersLicenseActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(OffersLicenseActivity instance) {

    // trackingPlan is written first, then the presenter; both providers are dereferenced, so they
    // must be set beforehand.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
