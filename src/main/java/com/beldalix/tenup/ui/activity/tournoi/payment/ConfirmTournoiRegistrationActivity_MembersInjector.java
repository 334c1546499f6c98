/*
 * Injects a ConfirmTournoiRegistrationActivity by writing its trackingPlan and then its presenter.
 * Each value is obtained from its provider when injectMembers runs.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmTournoiRegistrationActivity_MembersInjector implements
    MembersInjector<ConfirmTournoiRegistrationActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ConfirmTournoiRegistrationActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ConfirmTournoiRegistrationActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ConfirmTournoiRegistrationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * The static setters skip the providers, so a caller can place a chosen presenter directly.
   */
  public static void injectPresenter(ConfirmTournoiRegistrationActivity instance,
      ConfirmTournoiRegistrationActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
