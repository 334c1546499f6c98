/*
 * Sets trackingPlan and presenter on a TournoiRegistrationExceptionsPreviewFragment from two
 * providers, with one lookup each every time injectMembers runs.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.exceptionspreview;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoiRegistrationExceptionsPreviewFragment_MembersInjector implements MembersInjector<TournoiRegistrationExceptionsPreviewFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<TournoiRegistrationExceptionsPreviewFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TournoiRegistrationExceptionsPreviewFragment instance) {
    // The tracking plan is fetched and stored first, then the presenter; injectTrackingPlan and
    // injectPresenter can also be called directly to set one field alone.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(TournoiRegistrationExceptionsPreviewFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Replaces the fragment's presenter reference without touching its tracking plan.
   */
  public static void injectPresenter(TournoiRegistrationExceptionsPreviewFragment instance,
      TournoiRegistrationExceptionsPreviewFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
