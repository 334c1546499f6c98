/*
 * Fills the injectable fields of a FindChallengerActivity. injectMembers pulls one value from each
 * of the three providers, casts it, and passes it to a static setter that writes it straight into
 * the activity's field. Each setter can also be called on its own to set a single field.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FindChallengerActivity_MembersInjector implements MembersInjector<FindChallengerActivity> {
  /**
   * All three providers must be set before injectMembers runs.
   */
  public Provider dispatchingInjectorProvider;
  public Provider presenterProvider;
  public Provider trackingPlanProvider;

  @Override
  public void injectMembers(FindChallengerActivity instance){
    // Providers are read in this order: dispatching injector, then presenter, then tracking plan.
    injectDispatchingInjector(instance, (DispatchingAndroidInjector) dispatchingInjectorProvider.get());
    injectPresenter(instance, (FindChallengerActivityContract.Presenter) presenterProvider.get());
    injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
    }

  public static void injectDispatchingInjector(FindChallengerActivity instance,
      DispatchingAndroidInjector dispatchingInjector) {
    instance.fragmentInjector = dispatchingInjector;
  }

  public static void injectPresenter(FindChallengerActivity instance,
      FindChallengerActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(FindChallengerActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the same fragmentInjector field as injectDispatchingInjector, so whichever runs last
   * decides the value.
   */
  public static void injectFragmentInjector(FindChallengerActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
