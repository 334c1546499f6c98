/*
 * Injects the tracking plan and the presenter into a ChallengeMatchPendingActivity. Each value is
 * read from its provider and written directly into the activity's field by a static setter.
 */
package com.beldalix.tenup.ui.activity.match.pending;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeMatchPendingActivity_MembersInjector implements MembersInjector<ChallengeMatchPendingActivity> {
  public Provider trackingPlanProvider;

  public Provider presenterProvider;

  @Override
  public void injectMembers(ChallengeMatchPendingActivity instance){
    // The tracking plan is set before the presenter, so a provider with side effects in get() sees
    // that order.
    injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
    injectPresenter(instance, (ChallengeMatchPendingActivityContract.Presenter) presenterProvider.get());
    }

  public static void injectPresenter(ChallengeMatchPendingActivity instance,
      ChallengeMatchPendingActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(ChallengeMatchPendingActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
