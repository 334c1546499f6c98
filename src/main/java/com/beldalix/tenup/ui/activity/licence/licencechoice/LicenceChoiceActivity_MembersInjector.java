/*
 * Fills the trackingPlan and presenter fields of a LicenceChoiceActivity from two providers.
 * injectMembers asks each provider once per call and writes the fields directly, so both fields
 * must be reachable from this package.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenceChoiceActivity_MembersInjector implements MembersInjector<LicenceChoiceActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<LicenceChoiceActivityContract.Presenter> presenterProvider;

  public static void injectPresenter(LicenceChoiceActivity instance, LicenceChoiceActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(LicenceChoiceActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(LicenceChoiceActivity instance) {
    // The tracking plan is written before the presenter.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
