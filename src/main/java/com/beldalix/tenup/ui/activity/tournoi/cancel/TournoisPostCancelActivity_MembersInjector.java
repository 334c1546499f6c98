/*
 * Injects a TournoisPostCancelActivity by writing its trackingPlan and then its presenter field.
 * Each value is taken from its provider during injectMembers, so the activity holds whatever
 * instance the provider returns at that moment.
 */
package com.beldalix.tenup.ui.activity.tournoi.cancel;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoisPostCancelActivity_MembersInjector implements
    MembersInjector<TournoisPostCancelActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TournoisPostCancelActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournoisPostCancelActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(TournoisPostCancelActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the field directly with no check, so a null presenter is stored as null.
   */
  public static void injectPresenter(TournoisPostCancelActivity instance,
      TournoisPostCancelActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
