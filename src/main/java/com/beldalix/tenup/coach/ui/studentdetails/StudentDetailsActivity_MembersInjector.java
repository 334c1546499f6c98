/*
 * Fills the injected fields of StudentDetailsActivity. injectMembers pulls one value from each
 * provider field and hands it to a static setter that writes it straight into the activity. The
 * static setters can also be called alone, and two pairs of them write the same field under
 * different names.
 */
package com.beldalix.tenup.coach.ui.studentdetails;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StudentDetailsActivity_MembersInjector implements MembersInjector<StudentDetailsActivity> {
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(StudentDetailsActivity instance) {
    // Each get() runs once per injection, in this order: tracking plan, view-model factory, then
    // fragment injector.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectViewModelFactory(StudentDetailsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(StudentDetailsActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectTrackingPlan(StudentDetailsActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the same field as injectViewModelFactory, so if both run, the value from the later call
   * stays.
   */
  public static void injectFactory(StudentDetailsActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  /**
   * Writes the same field as injectDispatchingAndroidInjector, with the same last-write rule.
   */
  public static void injectFragmentDispatchingAndroidInjector(StudentDetailsActivity instance, DispatchingAndroidInjector<Object> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
