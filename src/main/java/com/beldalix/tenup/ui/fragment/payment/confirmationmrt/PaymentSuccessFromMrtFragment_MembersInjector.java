/*
 * Fills the three injected fields of a PaymentSuccessFromMrtFragment. injectMembers takes a
 * TrackingPlan, a presenter and a CheckAndDisplayRatingDialog from the public provider fields and
 * writes each onto the fragment through the static inject helpers. All three providers must be set
 * before injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationmrt;

import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSuccessFromMrtFragment_MembersInjector implements MembersInjector<PaymentSuccessFromMrtFragment> {
  public Provider trackingPlanProvider;

  public Provider presenterProvider;

  public Provider ratingDialogProvider;

  /**
   * Writes the same checkAndDisplayRatingDialog field as injectCheckAndDisplayRatingDialog below,
   * so either helper gives the same result.
   */
  public static void injectRatingDialog(PaymentSuccessFromMrtFragment instance, CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }

  public static void injectPresenter(PaymentSuccessFromMrtFragment instance, PaymentSuccessFromMrtFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(PaymentSuccessFromMrtFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(PaymentSuccessFromMrtFragment instance) {
    // Each get() result is cast to the field's type. A provider that returns another type fails
    // here with ClassCastException, and fields already written stay set.
    injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
    injectPresenter(instance, (PaymentSuccessFromMrtFragmentContract.Presenter) presenterProvider.get());
    injectRatingDialog(instance, (CheckAndDisplayRatingDialog) ratingDialogProvider.get());
  }

  public static void injectCheckAndDisplayRatingDialog(PaymentSuccessFromMrtFragment instance, CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }
}
