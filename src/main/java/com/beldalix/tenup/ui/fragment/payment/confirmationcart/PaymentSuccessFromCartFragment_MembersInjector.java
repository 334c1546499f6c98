/*
 * Fills three fields of a PaymentSuccessFromCartFragment from their providers. injectMembers
 * assigns the presenter first, then the tracking plan, then the rating-dialog helper, each through
 * a static setter that only stores the value.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationcart;

import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSuccessFromCartFragment_MembersInjector implements MembersInjector<PaymentSuccessFromCartFragment> {
  public Provider<PaymentSuccessFromCartFragmentContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<CheckAndDisplayRatingDialog> ratingDialogProvider;

  @Override
  public void injectMembers(PaymentSuccessFromCartFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectRatingDialog(instance, ratingDialogProvider.get());
  }

  public static void injectPresenter(PaymentSuccessFromCartFragment instance,
      PaymentSuccessFromCartFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(PaymentSuccessFromCartFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes checkAndDisplayRatingDialog, the same field that injectCheckAndDisplayRatingDialog
   * writes. injectMembers goes through this setter.
   */
  public static void injectRatingDialog(PaymentSuccessFromCartFragment instance,
      CheckAndDisplayRatingDialog ratingDialog) {
    instance.checkAndDisplayRatingDialog = ratingDialog;
  }

  /**
   * Does exactly what injectRatingDialog does, under a name that matches the field. If both are
   * called, the field keeps the value from whichever ran last.
   */
  public static void injectCheckAndDisplayRatingDialog(PaymentSuccessFromCartFragment instance, CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }
}
