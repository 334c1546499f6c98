/*
 * Injects a PaymentPaymentStepFragment with a TrackingPlan and a ViewModelProvider.Factory taken
 * from their providers. injectMembers sets the tracking plan before the view-model factory, the
 * reverse of the order the fields are declared in. Each static setter only assigns its field.
 */
package com.beldalix.tenup.ui.fragment.payment;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentPaymentStepFragment_MembersInjector implements MembersInjector<PaymentPaymentStepFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(PaymentPaymentStepFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaymentPaymentStepFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(PaymentPaymentStepFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
