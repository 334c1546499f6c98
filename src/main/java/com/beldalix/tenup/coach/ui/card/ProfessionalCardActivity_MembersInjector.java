/*
 * Fills the tracking plan and view-model factory fields of ProfessionalCardActivity from two
 * providers. injectMembers assigns the tracking plan first, then the factory.
 */
package com.beldalix.tenup.coach.ui.card;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfessionalCardActivity_MembersInjector implements MembersInjector<ProfessionalCardActivity> {
  /**
   * Public, non-final and set by no constructor here, so both providers must be assigned before
   * injectMembers runs.
   */
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ProfessionalCardActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectFactory(ProfessionalCardActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectTrackingPlan(ProfessionalCardActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
