/*
 * Puts a TrackingPlan taken from its provider field into the trackingPlan field of a
 * SuccessParrainageActivity.
 */
package com.beldalix.tenup.ui.activity.offers;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuccessParrainageActivity_MembersInjector
    implements MembersInjector<SuccessParrainageActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectTrackingPlan(SuccessParrainageActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(SuccessParrainageActivity instance) {

    // The provider is resolved on each injection, so trackingPlanProvider must be set first.
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }
}
