/*
 * Sets the add-slot activity's tracking plan and presenter. injectMembers reads both from their
 * providers in one pass. injectTrackingPlan and injectPresenter each assign one value supplied by
 * the caller.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.addslot;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TRegistrationAddSlotActivity_MembersInjector implements MembersInjector<TRegistrationAddSlotActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TRegistrationAddSlotActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TRegistrationAddSlotActivity instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    // The tracking plan is assigned first, so an exception from the presenter provider leaves
    // trackingPlan set and presenter unchanged.
    instance.presenter = presenterProvider.get();
  }

  public static void injectTrackingPlan(TRegistrationAddSlotActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(TRegistrationAddSlotActivity instance,
      TRegistrationAddSlotActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
