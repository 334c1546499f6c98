/*
 * Fills the trackingPlan and presenter fields of a TournoiRegistrationUserInfosInputFragment,
 * pulling one value from each provider whenever injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoiRegistrationUserInfosInputFragment_MembersInjector implements MembersInjector<TournoiRegistrationUserInfosInputFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TournoiRegistrationUserInfosInputFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournoiRegistrationUserInfosInputFragment instance) {
    // The tracking plan comes first, then the presenter; if trackingPlanProvider is null, the
    // NullPointerException is thrown before the presenter is set.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static helper that can also be used on its own to replace just the tracking plan.
   */
  public static void injectTrackingPlan(TournoiRegistrationUserInfosInputFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(TournoiRegistrationUserInfosInputFragment instance,
      TournoiRegistrationUserInfosInputFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
