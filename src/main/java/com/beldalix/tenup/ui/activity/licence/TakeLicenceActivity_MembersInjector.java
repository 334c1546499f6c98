/*
 * Wires a TakeLicenceActivity with a tracking plan, a DispatchingAndroidInjector and its
 * presenter. injectMembers resolves the three providers in that order and stores each through a
 * static setter that assigns the activity field directly.
 */
package com.beldalix.tenup.ui.activity.licence;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TakeLicenceActivity_MembersInjector implements MembersInjector<TakeLicenceActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<TakeLicenceActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TakeLicenceActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(TakeLicenceActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Stores into fragmentInjector, exactly as injectFragmentInjector does; injectMembers calls this
   * variant.
   */
  public static void injectDispatchingAndroidInjector(TakeLicenceActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(TakeLicenceActivity instance,
      TakeLicenceActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Has the same effect as injectDispatchingAndroidInjector and is named after the field it
   * writes.
   */
  public static void injectFragmentInjector(TakeLicenceActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
