/*
 * Fills a MultiPickerFamilyActivity's trackingPlan and presenter fields from two providers.
 * injectMembers delegates each assignment to a static setter, and callers may also use either
 * setter on its own.
 */
package com.beldalix.tenup.ui.activity.picker.family;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiPickerFamilyActivity_MembersInjector implements MembersInjector<MultiPickerFamilyActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<MultiPickerFamilyActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MultiPickerFamilyActivity instance) {
    // The tracking plan is fetched and stored before the presenter provider is asked for its
    // value.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MultiPickerFamilyActivity instance,
      MultiPickerFamilyActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(MultiPickerFamilyActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
