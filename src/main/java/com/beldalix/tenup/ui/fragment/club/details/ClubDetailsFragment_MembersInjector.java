/*
 * Fills the tracking plan, presenter and view-model factory fields of a ClubDetailsFragment that
 * already exists, rather than constructing one. injectMembers reads each provider once, in that
 * order, and hands the value to a static setter that writes the fragment field directly.
 */
package com.beldalix.tenup.ui.fragment.club.details;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubDetailsFragment_MembersInjector implements MembersInjector<ClubDetailsFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ClubDetailsFragmentContract.Presenter> presenterProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ClubDetailsFragment instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a value can be set without an injector instance; it only assigns the field.
   */
  public static void injectTrackingPlan(ClubDetailsFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ClubDetailsFragment instance,
      ClubDetailsFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(ClubDetailsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
