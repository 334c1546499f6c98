/*
 * Fills a StudentPlateauFragment's view model factory and tracking plan fields from two providers.
 * injectMembers takes one value from each provider and passes it to the matching static setter,
 * which writes the fragment field directly.
 */
package com.beldalix.tenup.coach.ui.studentdetails.plateau;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentPlateauFragment_MembersInjector implements MembersInjector<StudentPlateauFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StudentPlateauFragment instance) {
    // Both provider fields must be assigned before this runs, because a null one makes get() throw
    // NullPointerException. The factory is written first, so it stays set even if the tracking
    // plan lookup then fails.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(StudentPlateauFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(StudentPlateauFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
