/*
 * Sets three fields on a CheckInfoPaymentActivity. injectMembers takes one value from each
 * provider and hands it to a static setter that writes the matching field. Those setters can also
 * be called directly with a ready value, bypassing the providers.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.tenup.ui.activity.rating.CheckAndDisplayRatingDialog;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInfoPaymentActivity_MembersInjector implements MembersInjector<CheckInfoPaymentActivity> {
  /**
   * No constructor sets these non-final provider fields, so each must be assigned before
   * injectMembers runs, or its get() throws NullPointerException.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<CheckAndDisplayRatingDialog> checkAndDisplayRatingDialogProvider;

  @Override
  public void injectMembers(CheckInfoPaymentActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectRatingDialog(instance, checkAndDisplayRatingDialogProvider.get());
  }

  public static void injectRatingDialog(CheckInfoPaymentActivity instance,
      CheckAndDisplayRatingDialog ratingDialog) {
    instance.ratingDialog = ratingDialog;
  }

  public static void injectViewModelFactory(CheckInfoPaymentActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(CheckInfoPaymentActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
