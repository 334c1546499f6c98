/*
 * Fills a LicenceActivity's tracking plan, fragmentDispatchingInjector and presenter.
 * injectMembers resolves the three providers in turn and routes each value through a static
 * setter. The activity's fields are written directly, so they must stay visible from this package.
 */
package com.beldalix.tenup.ui.activity.licence;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LicenceActivity_MembersInjector implements MembersInjector<LicenceActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<DispatchingAndroidInjector> dispatchingAndroidInjectorProvider;

  public Provider<LicenceActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(LicenceActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(LicenceActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes fragmentDispatchingInjector, the same field that injectFragmentDispatchingInjector
   * writes; the two setters are interchangeable, and injectMembers uses this one.
   */
  public static void injectDispatchingAndroidInjector(LicenceActivity instance,
      DispatchingAndroidInjector dispatchingAndroidInjector) {
    instance.fragmentDispatchingInjector = dispatchingAndroidInjector;
  }

  public static void injectPresenter(LicenceActivity instance,
      LicenceActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Named after the activity field it writes; the effect is identical to
   * injectDispatchingAndroidInjector.
   */
  public static void injectFragmentDispatchingInjector(LicenceActivity instance, DispatchingAndroidInjector fragmentDispatchingInjector) {
    instance.fragmentDispatchingInjector = fragmentDispatchingInjector;
  }
}
