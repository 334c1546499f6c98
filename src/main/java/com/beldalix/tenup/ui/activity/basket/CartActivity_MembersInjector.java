/*
 * Sets a CartActivity's trackingPlan and then its viewModelFactory, reading one value from each
 * provider and passing it to the matching static setter.
 */
package com.beldalix.tenup.ui.activity.basket;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  /**
   * Both providers are public and no constructor sets them, so they must be assigned before
   * injectMembers, or get() fails on null.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(CartActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(CartActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(CartActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
