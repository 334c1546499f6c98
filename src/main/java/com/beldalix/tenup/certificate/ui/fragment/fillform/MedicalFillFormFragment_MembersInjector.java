/*
 * Sets the view model factory and tracking plan on an existing MedicalFillFormFragment, using the
 * two public provider fields. Those fields must be set before injectMembers is called.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicalFillFormFragment_MembersInjector implements MembersInjector<MedicalFillFormFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(MedicalFillFormFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(MedicalFillFormFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Although the method is named for viewModelFactory, it writes the fragment's factory field.
    instance.factory = viewModelFactory;
  }

  public static void injectTrackingPlan(MedicalFillFormFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the same factory field as injectViewModelFactory, so whichever of the two runs last
   * decides the value. injectMembers only uses injectViewModelFactory.
   */
  public static void injectFactory(MedicalFillFormFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
