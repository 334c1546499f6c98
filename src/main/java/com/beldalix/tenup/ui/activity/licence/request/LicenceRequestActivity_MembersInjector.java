/*
 * Fills the trackingPlan field of a LicenceRequestActivity from trackingPlanProvider.
 */
package com.beldalix.tenup.ui.activity.licence.request;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenceRequestActivity_MembersInjector implements MembersInjector<LicenceRequestActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectTrackingPlan(LicenceRequestActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(LicenceRequestActivity instance) {
    // The provider is asked on every call, so each activity receives whatever that provider
    // returns at that moment.
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }
}
