/*
 * Writes a TrackingPlan and a ViewModelFactory into a ReservationCalendarActivity, each obtained
 * from its own provider. The two static setters assign one field each and can also be called
 * alone.
 */
package com.beldalix.tenup.ui.activity.reservationcalendar;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationCalendarActivity_MembersInjector implements MembersInjector<ReservationCalendarActivity> {
  /**
   * Both provider fields must be set before injectMembers, or get throws NullPointerException.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ReservationCalendarActivity instance) {
    // The two fields are independent of each other, so this order matters only if the providers
    // themselves have side effects.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectTrackingPlan(ReservationCalendarActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(ReservationCalendarActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
