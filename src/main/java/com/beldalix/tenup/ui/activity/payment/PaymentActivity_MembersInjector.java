/*
 * Fills three fields of a PaymentActivity. injectMembers fetches one value from each provider, in
 * the order tracking plan, fragment injector, then view model factory, and passes each to the
 * static setter that writes the matching field. The setters can also be called directly with ready
 * values.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  /**
   * No constructor assigns these non-final provider fields, so all three must be set before
   * injectMembers runs, or the matching get() throws NullPointerException.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(PaymentActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectFragmentInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(PaymentActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectFragmentInjector(PaymentActivity instance,
      DispatchingAndroidInjector fragmentInjector) {
    // Replaces any earlier fragmentInjector, so a repeated injection leaves the latest provider
    // value.
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectViewModelFactory(PaymentActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
