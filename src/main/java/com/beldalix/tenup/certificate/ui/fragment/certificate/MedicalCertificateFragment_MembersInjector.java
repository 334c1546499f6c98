/*
 * Sets the viewModelFactory and trackingPlan fields on a MedicalCertificateFragment that already
 * exists. The values come from the two public provider fields, and both must be assigned before
 * injectMembers runs.
 */
package com.beldalix.tenup.certificate.ui.fragment.certificate;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicalCertificateFragment_MembersInjector implements MembersInjector<MedicalCertificateFragment> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(MedicalCertificateFragment instance) {
    // Writes the factory before the tracking plan, and asks each provider once per injected
    // fragment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  /**
   * Static setters let a caller fill one field without any provider, and they overwrite any value
   * already in the field.
   */
  public static void injectViewModelFactory(MedicalCertificateFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(MedicalCertificateFragment instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
