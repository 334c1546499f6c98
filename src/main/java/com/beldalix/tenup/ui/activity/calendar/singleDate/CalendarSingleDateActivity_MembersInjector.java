/*
 * Fills a CalendarSingleDateActivity's trackingPlan and presenter: injectMembers asks each public
 * provider for a value and hands it to a static setter that writes the field.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarSingleDateActivity_MembersInjector implements MembersInjector<CalendarSingleDateActivity> {

  /**
   * No constructor sets these, so both must be assigned before injectMembers, or get() fails on
   * null.
   */
  public Provider<TrackingPlan> trackingPlanProvider;
  public Provider<CalendarSingleDateActivityContract.Presenter> presenterProvider;


  @Override
  public void injectMembers(CalendarSingleDateActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(CalendarSingleDateActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
  /**
   * Accepts any implementation of the contract's Presenter interface.
   */
  public static void injectPresenter(CalendarSingleDateActivity instance, CalendarSingleDateActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
