/*
 * Injects the presenter and the tracking plan into a
 * TournoiRegistrationDisponibilityPreviewFragment, querying each provider once per injectMembers
 * call.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.disponibilitypreview;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoiRegistrationDisponibilityPreviewFragment_MembersInjector implements MembersInjector<TournoiRegistrationDisponibilityPreviewFragment> {
  public Provider<TournoiRegistrationDisponibilityPreviewFragmentContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(TournoiRegistrationDisponibilityPreviewFragment instance) {
    // The presenter is set before the tracking plan here, the reverse of the other fragment
    // injectors with these two fields, and the providers are called in that order too.
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null presenter from the provider is stored as
   * it is.
   */
  public static void injectPresenter(TournoiRegistrationDisponibilityPreviewFragment instance,
      TournoiRegistrationDisponibilityPreviewFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(TournoiRegistrationDisponibilityPreviewFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
