/*
 * Sets the trackingPlan field of a ContactClubConfirmationActivity from trackingPlanProvider,
 * which must be assigned before injectMembers runs. injectTrackingPlan does the assignment and can
 * be called on its own.
 */
package com.beldalix.tenup.ui.fragment.club.contact;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactClubConfirmationActivity_MembersInjector implements MembersInjector<ContactClubConfirmationActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ContactClubConfirmationActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectTrackingPlan(ContactClubConfirmationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
