/*
 * Fills the trackingPlan and presenter fields of an existing TerrainsFragment from two providers,
 * reading each provider once every time injectMembers runs.
 */
package com.beldalix.tenup.ui.fragment.terrains;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TerrainsFragment_MembersInjector
    implements MembersInjector<TerrainsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TerrainsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TerrainsFragment instance) {
    // The tracking plan is assigned before the presenter, and both provider fields must be set
    // first, since a null provider field throws NullPointerException here.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(TerrainsFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(TerrainsFragment instance,
      TerrainsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
