/*
 * Injects trackingPlan and then presenter into a MyCommunityFragment, either from the two provider
 * fields through injectMembers or one at a time through the static set and inject methods, which
 * are interchangeable pairs writing the same field.
 */
package com.beldalix.tenup.ui.fragment.community;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCommunityFragment_MembersInjector implements MembersInjector<MyCommunityFragment> {

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<MyCommunityFragmentContract.Presenter> presenterProvider;

  /**
   * trackingPlan is assigned before presenter, so if presenterProvider is null or its get()
   * throws, the fragment keeps the tracking plan already set.
   */
  @Override
  public void injectMembers(MyCommunityFragment instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void setTrackingPlan(
      MyCommunityFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void setPresenter(
      MyCommunityFragment instance, MyCommunityFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(MyCommunityFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(MyCommunityFragment instance, MyCommunityFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
