/*
 * Injects a TournoiRegistrationActivity with its tracking plan, presenter and dispatching
 * injector, in that order. Each value is taken from its provider and written directly into an
 * activity field, with the injector going into fragmentInjector.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TournoiRegistrationActivity_MembersInjector implements
    MembersInjector<TournoiRegistrationActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TournoiRegistrationActivityContract.Presenter> presenterProvider;

  public Provider<DispatchingAndroidInjector> dispatchingInjectorProvider;

  @Override
  public void injectMembers(TournoiRegistrationActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDispatchingInjector(instance, dispatchingInjectorProvider.get());
  }

  public static void injectTrackingPlan(TournoiRegistrationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(TournoiRegistrationActivity instance,
      TournoiRegistrationActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Both this and injectFragmentInjector assign fragmentInjector, so the later call overwrites the
   * earlier value.
   */
  public static void injectDispatchingInjector(
      TournoiRegistrationActivity instance, DispatchingAndroidInjector dispatchingInjector) {
    instance.fragmentInjector = dispatchingInjector;
  }

  public static void injectFragmentInjector(TournoiRegistrationActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
