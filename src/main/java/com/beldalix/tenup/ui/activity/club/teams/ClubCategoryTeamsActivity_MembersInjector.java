/*
 * Sets the viewModelFactory and trackingPlan fields of a ClubCategoryTeamsActivity; injectMembers
 * asks for the view model factory first, then the tracking plan.
 */
package com.beldalix.tenup.ui.activity.club.teams;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubCategoryTeamsActivity_MembersInjector implements MembersInjector<ClubCategoryTeamsActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ClubCategoryTeamsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  /**
   * Assigns the factory as given, with no null check; being static, it lets callers set this one
   * field without going through injectMembers.
   */
  public static void injectViewModelFactory(
      ClubCategoryTeamsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(
      ClubCategoryTeamsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
