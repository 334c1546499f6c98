/*
 * Assigns a tracking plan and a presenter to the package-visible fields of a
 * CompetitionDetailActivity, reading each from its own public Provider. The two static injectors
 * write one field each and can be called directly with a ready value.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompetitionDetailActivity_MembersInjector implements MembersInjector<CompetitionDetailActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<CompetitionDetailActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(CompetitionDetailActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // The presenter is injected after the tracking plan. So if presenterProvider is null, the
    // activity keeps its new tracking plan but no presenter, and the NullPointerException
    // propagates to the caller.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(CompetitionDetailActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(CompetitionDetailActivity instance,
      CompetitionDetailActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
