/*
 * Injects a CalendarActivity's trackingPlan and presenter: injectMembers reads each provider and
 * passes the value to a static setter that assigns the field.
 */
package com.beldalix.tenup.ui.activity.calendar;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {

  public Provider<TrackingPlan> trackingPlanProvider;
  /**
   * The presenter is typed as the contract interface, so any implementation the provider returns
   * is accepted.
   */
  public Provider<CalendarActivityContract.Presenter> presenterProvider;


  @Override
  public void injectMembers(CalendarActivity instance) {
    // The tracking plan is set before the presenter, and both providers must be assigned
    // beforehand.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(CalendarActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
  public static void injectPresenter(CalendarActivity instance, CalendarActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
