/*
 * Sets the tracking plan and presenter fields of an existing ClubMembersFragment. injectMembers
 * fetches each from its provider and writes it through a static setter.
 */
package com.beldalix.tenup.ui.fragment.club.members;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubMembersFragment_MembersInjector implements MembersInjector<ClubMembersFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ClubMembersFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubMembersFragment instance) {
    // The two fields are set one after the other, so the fragment stays only partly injected until
    // both lines finish.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ClubMembersFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ClubMembersFragment instance,
      ClubMembersFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
