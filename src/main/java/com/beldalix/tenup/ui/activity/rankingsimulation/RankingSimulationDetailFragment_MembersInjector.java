/*
 * Sets a RankingSimulationDetailFragment's tracking plan field, either through injectMembers,
 * which reads trackingPlanProvider once per call and so needs that field assigned first, or
 * through the static injectTrackingPlan, which takes the value directly.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RankingSimulationDetailFragment_MembersInjector implements MembersInjector<RankingSimulationDetailFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public static void injectTrackingPlan(RankingSimulationDetailFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(RankingSimulationDetailFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }
}
