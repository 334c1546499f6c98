/*
 * Fills three fields of a SplashActivity (presenter, TrackingPlan and DidomiUtils) from their
 * providers, in that order. Each static setter writes exactly one field without checks and can be
 * called on its own.
 */
package com.beldalix.tenup.ui.activity.splash;

import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * All three provider fields must be assigned before injectMembers, or the first null one throws
   * NullPointerException and leaves the later fields unset.
   */
  public Provider<SplashActivityContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
    // Runs last, so the earlier fields are already set if this provider fails.
    injectDidomiUtils(instance, didomiUtilsProvider.get());
  }

  public static void injectPresenter(SplashActivity instance,
      SplashActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(SplashActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectDidomiUtils(SplashActivity instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }
}
