/*
 * Fills StudentPalmaresFragment's view-model factory, navigator and tracking plan. injectMembers
 * takes one value from each provider field, in that order, and passes it to the matching static
 * setter, which assigns the fragment field directly.
 */
package com.beldalix.tenup.coach.ui.studentdetails.palmares;

import androidx.lifecycle.ViewModelProvider;

import com.beldalix.tenup.navigation.Navigator;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentPalmaresFragment_MembersInjector implements MembersInjector<StudentPalmaresFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<Navigator> navigatorProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StudentPalmaresFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can set the field without going through the
   * providers.
   */
  public static void injectViewModelFactory(StudentPalmaresFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(StudentPalmaresFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectTrackingPlan(StudentPalmaresFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
