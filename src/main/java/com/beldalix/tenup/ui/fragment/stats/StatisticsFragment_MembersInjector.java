/*
 * Writes a StatisticsFragment's trackingPlan and presenter fields from providers, in the same
 * two-step order as the other fragment injectors that also carry a tracking plan.
 */
package com.beldalix.tenup.ui.fragment.stats;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<StatisticsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // Calling injectMembers again reads both providers again and overwrites both fields.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(StatisticsFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(StatisticsFragment instance,
      StatisticsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
