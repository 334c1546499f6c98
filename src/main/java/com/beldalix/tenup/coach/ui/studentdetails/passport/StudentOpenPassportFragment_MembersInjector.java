/*
 * Fills StudentOpenPassportFragment's view-model factory and tracking plan. injectMembers draws
 * one value from each provider field and passes it to the matching static setter, which writes the
 * fragment field directly.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentOpenPassportFragment_MembersInjector implements MembersInjector<StudentOpenPassportFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StudentOpenPassportFragment instance) {
    // Each provider is asked once per call, so injecting the same fragment again replaces both
    // fields with fresh provider results.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(StudentOpenPassportFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(StudentOpenPassportFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
