/*
 * Injects a TrackingPlan, a DispatchingAndroidInjector and an
 * AccountProfileSettingsActivityContract.Presenter into an AccountProfileSettingsActivity.
 * injectMembers resolves the three provider fields in that order and writes each result through a
 * static setter. The dispatching injector lands in the activity's fragmentInjector field.
 */
package com.beldalix.tenup.ui.activity.parameters;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AccountProfileSettingsActivity_MembersInjector
    implements MembersInjector<AccountProfileSettingsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<AccountProfileSettingsActivityContract.Presenter> presenterProvider;

  /**
   * Writes fragmentInjector, the same field injectFragmentInjector assigns, so either setter
   * leaves that field holding the given injector.
   */
  public static void injectDispatchingAndroidInjector(
      AccountProfileSettingsActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(
      AccountProfileSettingsActivity instance,
      AccountProfileSettingsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(
      AccountProfileSettingsActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  @Override
  public void injectMembers(AccountProfileSettingsActivity instance) {

    injectTrackingPlan(instance, trackingPlanProvider.get());
    // The tracking plan is stored first, then the dispatching injector, and only then is the
    // presenter provider resolved.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Performs the same assignment as injectDispatchingAndroidInjector under another name;
   * injectMembers does not call this one.
   */
  public static void injectFragmentInjector(AccountProfileSettingsActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
