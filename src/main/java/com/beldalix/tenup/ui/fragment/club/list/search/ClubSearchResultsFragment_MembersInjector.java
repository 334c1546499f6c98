/*
 * Assigns a tracking plan and a presenter to an existing ClubSearchResultsFragment. injectMembers
 * fetches each from its provider and passes it to a matching static setter that writes the field.
 */
package com.beldalix.tenup.ui.fragment.club.list.search;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubSearchResultsFragment_MembersInjector implements MembersInjector<ClubSearchResultsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ClubSearchResultsFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ClubSearchResultsFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be called on its own, for example to set a substitute TrackingPlan without touching the
   * presenter.
   */
  public static void injectTrackingPlan(ClubSearchResultsFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ClubSearchResultsFragment instance,
      ClubSearchResultsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
