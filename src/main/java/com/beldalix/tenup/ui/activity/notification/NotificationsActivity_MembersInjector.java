/*
 * Fills the viewModelFactory and trackingPlan fields of a NotificationsActivity. injectMembers
 * reads each provider field once and routes the value through the matching static setter, which
 * assigns it without any check.
 */
package com.beldalix.tenup.ui.activity.notification;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector
    implements MembersInjector<NotificationsActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectTrackingPlan(NotificationsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(NotificationsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(NotificationsActivity instance) {

    // Both provider fields must be assigned before this runs, because each is dereferenced here;
    // the factory is set before the tracking plan.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }
}
