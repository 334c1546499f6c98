/*
 * Sets the trackingPlan and presenter fields on a CompetitionFiltersActivity from two providers,
 * with static helpers that each perform a single assignment.
 */
package com.beldalix.tenup.ui.activity.competition.filter;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CompetitionFiltersActivity_MembersInjector implements MembersInjector<CompetitionFiltersActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<CompetitionFiltersActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(CompetitionFiltersActivity instance) {
    // Both provider fields must be assigned before this runs; the tracking plan is set first and
    // then the presenter, each value taken fresh from its provider.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(CompetitionFiltersActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(CompetitionFiltersActivity instance,
      CompetitionFiltersActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
