/*
 * Fills the presenter, preferences, view model factory and tracking plan fields of an existing
 * HomeNotConnectedFragment from four Providers. injectMembers calls one static setter per field,
 * in the order tracking plan, presenter, preferences, view model factory. Each setter can also be
 * used on its own.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected;

import android.content.SharedPreferences;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNotConnectedFragment_MembersInjector
    implements MembersInjector<HomeNotConnectedFragment> {
  public Provider<HomeNotConnectedFragmentContract.Presenter> presenterProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(HomeNotConnectedFragment instance) {
    // Each provider's get runs in this order, so any side effects of creating those objects follow
    // the same order.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPresenter(
      HomeNotConnectedFragment instance,
      HomeNotConnectedFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSharedPreferences(
      HomeNotConnectedFragment instance, SharedPreferences sharedPreferences) {
    // Stores into the field named preferences, the same field injectPreferences writes.
    instance.preferences = sharedPreferences;
  }

  public static void injectViewModelFactory(
      HomeNotConnectedFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(
      HomeNotConnectedFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Same effect as injectSharedPreferences; injectMembers does not call it.
   */
  public static void injectPreferences(HomeNotConnectedFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
