/*
 * Writes a StudentTeachingFragment's factory and trackingPlan fields from two providers when
 * injectMembers runs, using static setters that can also be called one at a time.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentTeachingFragment_MembersInjector implements MembersInjector<StudentTeachingFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StudentTeachingFragment instance) {
    // Both providers must be non-null beforehand, since get() is called on each in turn.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  /**
   * The value goes into the fragment's factory field, the same field injectFactory writes, so
   * whichever of the two runs last decides the stored factory.
   */
  public static void injectViewModelFactory(StudentTeachingFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectTrackingPlan(StudentTeachingFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectFactory(StudentTeachingFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
