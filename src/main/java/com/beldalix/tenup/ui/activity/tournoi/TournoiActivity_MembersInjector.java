/*
 * Fills a TournoiActivity's injectable fields. injectMembers takes one value from each provider
 * and passes it to a static setter that writes the activity field directly, so those fields must
 * be reachable from this package. The setters can also be called alone to set a single field.
 */
package com.beldalix.tenup.ui.activity.tournoi;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TournoiActivity_MembersInjector implements MembersInjector<TournoiActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingInjectorProvider;

  public Provider<TournoiActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournoiActivity instance) {
    // Assignments run as tracking plan, dispatching injector, presenter. The injector read below
    // comes last, after all three fields are set.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectDispatchingInjector(instance, dispatchingInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    getAndroidInjector(instance);
  }

  public static void injectTrackingPlan(TournoiActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectDispatchingInjector(
      TournoiActivity instance, DispatchingAndroidInjector dispatchingInjector) {
    // This writes the same fragmentInjector field as injectFragmentInjector, so whichever of the
    // two runs later decides the stored value.
    instance.fragmentInjector = dispatchingInjector;
  }

  public static void injectPresenter(
      TournoiActivity instance, TournoiActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  // Only reads the activity's injector; nothing is assigned.
  public static AndroidInjector getAndroidInjector(TournoiActivity instance) {
    return instance.androidInjector();
  }

  public static void injectFragmentInjector(TournoiActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
