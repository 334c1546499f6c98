package com.beldalix.tenup.certificate.ui.fragment.form;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the factory and trackingPlan fields of an existing MedicalFormFragment from two public
 * providers, which have to be assigned before injectMembers.
 */
public final class MedicalFormFragment_MembersInjector implements MembersInjector<MedicalFormFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(MedicalFormFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(MedicalFormFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The target field is named factory, not viewModelFactory, so this writes the same field that
    // injectFactory writes.
    instance.factory = viewModelFactory;
  }

  public static void injectTrackingPlan(MedicalFormFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Overwrites whatever injectViewModelFactory stored, and the reverse is also true. The last call
   * wins.
   */
  public static void injectFactory(MedicalFormFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
