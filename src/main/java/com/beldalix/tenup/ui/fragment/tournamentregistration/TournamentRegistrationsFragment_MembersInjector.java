/*
 * Sets the trackingPlan and presenter fields on a TournamentRegistrationsFragment, reading each
 * value from its provider when injectMembers is called.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournamentRegistrationsFragment_MembersInjector implements MembersInjector<TournamentRegistrationsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TournamentRegistrationsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournamentRegistrationsFragment instance) {
    // Each call fetches values from both providers again, and whether those are new objects or
    // shared ones depends on how the providers are bound.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(TournamentRegistrationsFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(TournamentRegistrationsFragment instance,
      TournamentRegistrationsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
