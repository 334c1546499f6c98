/*
 * Injects a ChoosePeriodicityFragment's two fields, trackingPlan and presenter, from providers;
 * the static inject methods can also set one field at a time without a provider.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoosePeriodicityFragment_MembersInjector implements MembersInjector<ChoosePeriodicityFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ChoosePeriodicityFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ChoosePeriodicityFragment instance) {
    // The tracking plan is set before the presenter, and each provider is read once per injection,
    // so both provider fields must be assigned before this runs.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ChoosePeriodicityFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ChoosePeriodicityFragment instance,
      ChoosePeriodicityFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
