/*
 * Fills the injectable fields of a MedicalCertificateActivity. injectMembers takes a TrackingPlan,
 * a ViewModelProvider.Factory and a DispatchingAndroidInjector from its three providers and writes
 * each into the matching activity field through a static helper. The helpers can also be called on
 * their own to set a single field.
 */
package com.beldalix.tenup.certificate.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MedicalCertificateActivity_MembersInjector implements MembersInjector<MedicalCertificateActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<DispatchingAndroidInjector> fragmentInjectorProvider;

  @Override
  public void injectMembers(MedicalCertificateActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // This helper writes the same fragmentInjector field as injectFragmentInjector.
    injectDispatchingAndroidInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectTrackingPlan(MedicalCertificateActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(MedicalCertificateActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(MedicalCertificateActivity instance,
      DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * Assigns the same field as injectDispatchingAndroidInjector, so whichever of the two runs last
   * decides the stored injector.
   */
  public static void injectFragmentInjector(MedicalCertificateActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
