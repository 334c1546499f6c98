/*
 * Fills the presenter and trackingPlan fields of a UserPaymentDetailsActivity from two providers.
 * injectMembers fetches each value and hands it to a static setter, and either setter can also be
 * called alone to set one field.
 */
package com.beldalix.tenup.ui.activity.userpayments.details;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPaymentDetailsActivity_MembersInjector implements MembersInjector<UserPaymentDetailsActivity> {
  public Provider<UserPaymentDetailsActivityPresenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(UserPaymentDetailsActivity instance) {
    // The presenter is stored before the tracking plan; if the tracking plan provider throws, the
    // presenter stays assigned.
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectPresenter(UserPaymentDetailsActivity instance,
      UserPaymentDetailsActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(UserPaymentDetailsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
