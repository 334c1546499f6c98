/*
 * Assigns a ChooseSearchFragment its tracking plan and its presenter, each fetched from a
 * provider, through two static setters that also work alone.
 */
package com.beldalix.tenup.ui.fragment.profile.search;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSearchFragment_MembersInjector implements MembersInjector<ChooseSearchFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ChooseSearchFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ChooseSearchFragment instance) {
    // Tracking plan first, then presenter: if a provider throws, injection stops there and any
    // later field is left unset.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ChooseSearchFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ChooseSearchFragment instance,
      ChooseSearchFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
