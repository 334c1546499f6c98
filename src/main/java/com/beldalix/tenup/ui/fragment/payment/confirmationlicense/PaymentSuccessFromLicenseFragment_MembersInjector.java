/*
 * Fills three fields of a PaymentSuccessFromLicenseFragment from their providers: the tracking
 * plan, the presenter and the rating-dialog helper. injectMembers resolves and assigns them in
 * that order through static setters that only store the value.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationlicense;

import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSuccessFromLicenseFragment_MembersInjector implements MembersInjector<PaymentSuccessFromLicenseFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<PaymentSuccessFromLicenseFragmentContract.Presenter> presenterProvider;

  public Provider<CheckAndDisplayRatingDialog> ratingDialogProvider;

  @Override
  public void injectMembers(PaymentSuccessFromLicenseFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRatingDialog(instance, ratingDialogProvider.get());
  }

  public static void injectTrackingPlan(PaymentSuccessFromLicenseFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(PaymentSuccessFromLicenseFragment instance,
      PaymentSuccessFromLicenseFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes checkAndDisplayRatingDialog, the same field that injectCheckAndDisplayRatingDialog
   * writes. injectMembers goes through this setter.
   */
  public static void injectRatingDialog(PaymentSuccessFromLicenseFragment instance,
      CheckAndDisplayRatingDialog ratingDialog) {
    instance.checkAndDisplayRatingDialog = ratingDialog;
  }

  /**
   * Does exactly what injectRatingDialog does, under a name that matches the field. If both are
   * called, the field keeps the value from whichever ran last.
   */
  public static void injectCheckAndDisplayRatingDialog(PaymentSuccessFromLicenseFragment instance, CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }
}
