/*
 * Fills a PlayerProfileActivity's tracking plan, fragment injector and presenter fields from three
 * Providers. injectMembers sets all three at once, while the static helpers write a single field
 * directly and need no injector instance.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerProfileActivity_MembersInjector implements MembersInjector<PlayerProfileActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<PlayerProfileActivityContract.Presenter> presenterProvider;

  // Writes fragmentInjector, the same field that injectFragmentInjector sets; whichever of the two
  // runs last determines the value.
  public static void injectDispatchingAndroidInjector(PlayerProfileActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(PlayerProfileActivity instance,
      PlayerProfileActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  // Reads each provider once, setting the tracking plan first, then the fragment injector, then
  // the presenter; all three provider fields must be assigned beforehand.
  @Override
  public void injectMembers(PlayerProfileActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(PlayerProfileActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectFragmentInjector(PlayerProfileActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
