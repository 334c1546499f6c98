/*
 * Sets a ConfirmReservationClubActivity's trackingPlan and then its viewModelFactory, reading each
 * value from a provider in injectMembers and writing it through a static setter.
 */
package com.beldalix.tenup.ui.activity.club.confirm;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmReservationClubActivity_MembersInjector implements MembersInjector<ConfirmReservationClubActivity> {
  /**
   * Both providers are public and set by no constructor, so they must be assigned before
   * injectMembers, or get() throws on null.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ConfirmReservationClubActivity instance) {
    // Each provider is read once per injection; the setters can also be called directly with ready
    // values.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(ConfirmReservationClubActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(ConfirmReservationClubActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
