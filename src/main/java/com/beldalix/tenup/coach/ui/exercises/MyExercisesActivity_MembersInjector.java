/*
 * Sets the trackingPlan field of MyExercisesActivity from the tracking plan provider when
 * injectMembers runs.
 */
package com.beldalix.tenup.coach.ui.exercises;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyExercisesActivity_MembersInjector implements MembersInjector<MyExercisesActivity> {
  /**
   * Must be assigned before injectMembers, because no constructor sets it and it is null until
   * then.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(MyExercisesActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectTrackingPlan(MyExercisesActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
