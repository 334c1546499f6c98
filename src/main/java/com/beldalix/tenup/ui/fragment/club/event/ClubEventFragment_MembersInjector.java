/*
 * Gives an existing ClubEventFragment its tracking plan: injectMembers fetches one TrackingPlan
 * from the provider, and the static injectTrackingPlan writes it into the fragment's field.
 */
package com.beldalix.tenup.ui.fragment.club.event;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubEventFragment_MembersInjector implements MembersInjector<ClubEventFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ClubEventFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectTrackingPlan(ClubEventFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
