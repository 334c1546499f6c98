/*
 * Fills four fields of the user-payments activity: the dispatching injector it holds for
 * fragments, the presenter, the view-model factory and the tracking plan. injectMembers draws all
 * four from providers in that order. Each static helper sets one field from a value passed in.
 */
package com.beldalix.tenup.ui.activity.userpayments;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UserPaymentsActivity_MembersInjector implements MembersInjector<UserPaymentsActivity> {
  /**
   * Uses the raw DispatchingAndroidInjector type, with no type argument.
   */
  public Provider<DispatchingAndroidInjector> androidInjectorProvider;

  public Provider<UserPaymentsActivityPresenter> presenterProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(UserPaymentsActivity instance) {
    // Written first, before the presenter, view-model factory and tracking plan.
    instance.fragmentDispatchingAndroidInjector = androidInjectorProvider.get();
    instance.presenter = presenterProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.trackingPlan = trackingPlanProvider.get();
  }

  /**
   * Writes the same fragmentDispatchingAndroidInjector field as
   * injectFragmentDispatchingAndroidInjector, so the two helpers have the same effect.
   */
  public static void injectAndroidInjector(UserPaymentsActivity instance,
      DispatchingAndroidInjector androidInjector) {
    instance.fragmentDispatchingAndroidInjector = androidInjector;
  }

  public static void injectPresenter(UserPaymentsActivity instance,
      UserPaymentsActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(UserPaymentsActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(UserPaymentsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Assigns the field that injectAndroidInjector also assigns, and whichever of the two runs last
   * wins.
   */
  public static void injectFragmentDispatchingAndroidInjector(UserPaymentsActivity instance, DispatchingAndroidInjector fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
