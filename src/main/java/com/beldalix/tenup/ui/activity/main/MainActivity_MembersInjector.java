/*
 * Fills the dependency fields of a MainActivity through Dagger's MembersInjector contract. The
 * five provider fields are public and have no constructor, so all must be assigned before
 * injectMembers runs. Otherwise the first unset one throws a NullPointerException and leaves the
 * activity partly filled. injectMembers reads each provider once and hands the value to a static
 * setter that writes straight into the activity's field.
 */
package com.beldalix.tenup.ui.activity.main;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> fragmentInjectorProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are written in this fixed order, so a failure in a later provider leaves the earlier
    // fields already set.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectDispatchingAndroidInjector(instance, fragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectDidomiUtils(instance, didomiUtilsProvider.get());
  }

  public static void injectTrackingPlan(MainActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectDispatchingAndroidInjector(MainActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPreferences(MainActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectDidomiUtils(MainActivity instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }

  /**
   * Writes the same fragmentInjector field as injectDispatchingAndroidInjector, so whichever of
   * the two runs last decides the stored value.
   */
  public static void injectFragmentInjector(MainActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
