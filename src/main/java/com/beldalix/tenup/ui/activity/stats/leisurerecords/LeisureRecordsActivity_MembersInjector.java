/*
 * Injects a tracking plan and a presenter into an existing LeisureRecordsActivity, taking each
 * from its public Provider field. The static injectors each write one field and can be used
 * without the providers.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeisureRecordsActivity_MembersInjector implements MembersInjector<LeisureRecordsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<LeisureRecordsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(LeisureRecordsActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // The tracking plan is set before this line runs, so if presenterProvider is null, the
    // NullPointerException leaves the activity half-injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(LeisureRecordsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(LeisureRecordsActivity instance,
      LeisureRecordsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
