/*
 * Injects the trackingPlan and presenter fields of a ChooseSecondaryPracticesFragment from two
 * providers, using static setters that write straight into the fragment's fields.
 */
package com.beldalix.tenup.ui.fragment.profile.secondarypractices;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSecondaryPracticesFragment_MembersInjector implements MembersInjector<ChooseSecondaryPracticesFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ChooseSecondaryPracticesFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(ChooseSecondaryPracticesFragment instance) {
    // Each provider is read once per call; if the presenter provider throws, trackingPlan has
    // already been written.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(ChooseSecondaryPracticesFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(ChooseSecondaryPracticesFragment instance,
      ChooseSecondaryPracticesFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
