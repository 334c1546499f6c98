/*
 * Fills the three injected fields of a PaymentSuccessFromTournamentFragment. injectMembers takes a
 * TrackingPlan, a presenter and a CheckAndDisplayRatingDialog from the public provider fields and
 * hands each to its static inject helper, which assigns the fragment field directly. All three
 * providers must be set before injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.payment.confirmationtournament;

import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentSuccessFromTournamentFragment_MembersInjector implements MembersInjector<PaymentSuccessFromTournamentFragment> {
  public Provider trackingPlanProvider;

  public Provider presenterProvider;

  public Provider ratingDialogProvider;

  /**
   * Assigns the same checkAndDisplayRatingDialog field as injectCheckAndDisplayRatingDialog, so
   * calling either gives the same result.
   */
  public static void injectRatingDialog(PaymentSuccessFromTournamentFragment instance,
                                        CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }

  public static void injectPresenter(PaymentSuccessFromTournamentFragment instance,
                                     PaymentSuccessFromTournamentFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(PaymentSuccessFromTournamentFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(PaymentSuccessFromTournamentFragment instance) {
    // Fields are written in order: tracking plan, presenter, rating dialog. If a later provider is
    // null or returns the wrong type, the earlier fields stay assigned when the exception is
    // thrown.
    injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
    injectPresenter(instance, (PaymentSuccessFromTournamentFragmentContract.Presenter) presenterProvider.get());
    injectRatingDialog(instance, (CheckAndDisplayRatingDialog) ratingDialogProvider.get());
  }

  /**
   * Duplicate entry point for the rating dialog field, with the same effect as injectRatingDialog.
   */
  public static void injectCheckAndDisplayRatingDialog(PaymentSuccessFromTournamentFragment instance, CheckAndDisplayRatingDialog checkAndDisplayRatingDialog) {
    instance.checkAndDisplayRatingDialog = checkAndDisplayRatingDialog;
  }
}
