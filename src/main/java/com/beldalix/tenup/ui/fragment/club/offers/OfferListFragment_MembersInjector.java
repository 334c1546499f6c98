/*
 * Fills the tracking plan and presenter fields of an existing OfferListFragment: injectMembers
 * takes one value from each provider and hands it to a static setter.
 */
package com.beldalix.tenup.ui.fragment.club.offers;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferListFragment_MembersInjector implements MembersInjector<OfferListFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<OfferListFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(OfferListFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null TrackingPlan from the provider is stored as is.
   */
  public static void injectTrackingPlan(OfferListFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(OfferListFragment instance,
      OfferListFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
