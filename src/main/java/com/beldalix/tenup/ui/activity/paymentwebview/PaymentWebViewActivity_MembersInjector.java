/*
 * Fills a PaymentWebViewActivity's presenter and trackingPlan fields from two providers.
 * injectMembers takes one value from each provider, presenter first, and hands it to the matching
 * static setter. Each setter can also be called directly to set a single field.
 */
package com.beldalix.tenup.ui.activity.paymentwebview;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentWebViewActivity_MembersInjector implements MembersInjector<PaymentWebViewActivity> {
  public Provider<PaymentWebViewContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(PaymentWebViewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectPresenter(PaymentWebViewActivity instance,
      PaymentWebViewContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(PaymentWebViewActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
