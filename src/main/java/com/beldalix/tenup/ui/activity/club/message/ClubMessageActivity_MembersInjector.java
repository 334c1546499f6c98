/*
 * Sets only the trackingPlan field of a ClubMessageActivity. injectMembers asks the provider for a
 * value on each call and stores it through the static injectTrackingPlan, which can also be called
 * on its own.
 */
package com.beldalix.tenup.ui.activity.club.message;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubMessageActivity_MembersInjector implements MembersInjector<ClubMessageActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ClubMessageActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectTrackingPlan(
      ClubMessageActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
