/*
 * Sets three fields on a CoachGroupStudentsFragment: its view model factory, tracking plan and
 * navigator. injectMembers reads one value from each provider and hands it to the static setter of
 * the same name.
 */
package com.beldalix.tenup.coach.ui.students;

import androidx.lifecycle.ViewModelProvider;

import com.beldalix.tenup.navigation.Navigator;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoachGroupStudentsFragment_MembersInjector implements MembersInjector<CoachGroupStudentsFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<Navigator> navigatorProvider;

  @Override
  public void injectMembers(CoachGroupStudentsFragment instance) {
    // The fields are written in declaration order, and all three providers must be non-null first.
    // If a later get() throws, the fields set before it keep their new values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectViewModelFactory(CoachGroupStudentsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(CoachGroupStudentsFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Can be called alone to replace only the navigator, without reading the other two providers.
   */
  public static void injectNavigator(CoachGroupStudentsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
