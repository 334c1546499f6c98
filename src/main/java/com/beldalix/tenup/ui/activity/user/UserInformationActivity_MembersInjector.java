/*
 * Gives the user-information activity its tracking plan, view-model factory and DidomiUtils
 * instance. injectMembers fills all three from providers in that order. Each static helper assigns
 * a single value that is passed in.
 */
package com.beldalix.tenup.ui.activity.user;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInformationActivity_MembersInjector implements MembersInjector<UserInformationActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(UserInformationActivity instance) {
    instance.trackingPlan = trackingPlanProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    // This is the last of the three writes, so it runs only once the tracking plan and view-model
    // factory providers have returned.
    instance.didomiUtils = didomiUtilsProvider.get();
  }

  public static void injectTrackingPlan(UserInformationActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(UserInformationActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Lets a caller set didomiUtils alone, leaving the other two fields as they are.
   */
  public static void injectDidomiUtils(UserInformationActivity instance,
      DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }
}
