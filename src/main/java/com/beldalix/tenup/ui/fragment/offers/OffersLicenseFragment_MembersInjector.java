/*
 * Sets the trackingPlan and presenter fields of an OffersLicenseFragment from their providers.
 * injectMembers resolves the tracking plan first and then the presenter, and hands each to a
 * static setter that only assigns its field.
 */
package com.beldalix.tenup.ui.fragment.offers;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersLicenseFragment_MembersInjector implements MembersInjector<OffersLicenseFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<OffersLicenseFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(OffersLicenseFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so the field can be set without building an injector instance.
   */
  public static void injectTrackingPlan(OffersLicenseFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(OffersLicenseFragment instance,
      OffersLicenseFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
