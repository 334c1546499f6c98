/*
 * Fills a ContactClubActivity's viewModelFactory, fragmentInjector and trackingPlan fields from
 * three providers. Two static setters, injectDispatchingAndroidInjector and
 * injectFragmentInjector, write the same fragmentInjector field with the same assignment.
 * injectMembers uses only the first of the two.
 */
package com.beldalix.tenup.ui.fragment.club.contact;

import androidx.lifecycle.ViewModelProvider;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContactClubActivity_MembersInjector implements MembersInjector<ContactClubActivity> {
  /**
   * Holds androidx's ViewModelProvider.Factory rather than the app's own ViewModelFactory type
   * used by other screens.
   */
  public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(ContactClubActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The value lands in instance.fragmentInjector, not in a field named after this setter.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(ContactClubActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDispatchingAndroidInjector(ContactClubActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectTrackingPlan(ContactClubActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Has the same effect as injectDispatchingAndroidInjector; whichever of the two runs last
   * decides the stored injector.
   */
  public static void injectFragmentInjector(ContactClubActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
