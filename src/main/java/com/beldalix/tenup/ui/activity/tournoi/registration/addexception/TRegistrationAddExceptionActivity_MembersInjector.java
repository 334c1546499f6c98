/*
 * Sets the add-exception activity's tracking plan and presenter. injectMembers reads both from
 * their providers in one pass. The static helpers each assign one value the caller already has,
 * without touching a provider.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addexception;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TRegistrationAddExceptionActivity_MembersInjector implements MembersInjector<TRegistrationAddExceptionActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TRegistrationAddExceptionActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TRegistrationAddExceptionActivity instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    // The tracking plan is written first, so a failing presenter provider leaves the activity with
    // only its tracking plan set.
    instance.presenter = presenterProvider.get();
  }

  public static void injectTrackingPlan(
      TRegistrationAddExceptionActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(
      TRegistrationAddExceptionActivity instance, TRegistrationAddExceptionActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
