/*
 * Fills a ClubOtherEquipmentsActivity's viewModelFactory and trackingPlan fields from two
 * providers; injectMembers reads the tracking plan provider first, then the view model factory
 * provider.
 */
package com.beldalix.tenup.ui.activity.club.equipments;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubOtherEquipmentsActivity_MembersInjector implements MembersInjector<ClubOtherEquipmentsActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ClubOtherEquipmentsActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so calling it again replaces the earlier factory;
   * being static, it can set the field without an injector instance.
   */
  public static void injectViewModelFactory(
      ClubOtherEquipmentsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(
      ClubOtherEquipmentsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
