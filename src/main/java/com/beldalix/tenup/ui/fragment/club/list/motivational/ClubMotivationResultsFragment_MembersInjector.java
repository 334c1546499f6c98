/*
 * Injects a tracking plan and a presenter into an already created ClubMotivationResultsFragment.
 * injectMembers reads both providers and delegates to static setters that assign the fragment
 * fields directly.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubMotivationResultsFragment_MembersInjector implements MembersInjector<ClubMotivationResultsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ClubMotivationalResultsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubMotivationResultsFragment instance) {
    // Fields are set one after another, so if the presenter provider throws, the tracking plan is
    // already assigned.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ClubMotivationResultsFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ClubMotivationResultsFragment instance,
      ClubMotivationalResultsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
