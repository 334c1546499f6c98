/*
 * Fills the trackingPlan and presenter fields of an existing CertifiedRecordsActivity from two
 * public Provider fields. injectMembers sets the tracking plan, then the presenter. The static
 * injectors can also set one field alone, without any provider.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifiedRecordsActivity_MembersInjector implements MembersInjector<CertifiedRecordsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<CertifiedRecordsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(CertifiedRecordsActivity instance) {
    // Order matters on failure: a null trackingPlanProvider throws before anything is set, while a
    // null presenterProvider throws only after the tracking plan is already assigned.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(CertifiedRecordsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(CertifiedRecordsActivity instance,
      CertifiedRecordsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
