/*
 * Fills three fields of EnrichProfileActivity. injectMembers reads one value from each stored
 * provider and hands it to the matching static setter, in the order android injector, presenter,
 * tracking plan. The static setters also let other code set a single field from a value it already
 * holds.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class EnrichProfileActivity_MembersInjector implements MembersInjector<EnrichProfileActivity> {
  public Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * The field is typed as the contract's Presenter interface, so whatever implementation the graph
   * binds to that interface is what the activity receives.
   */
  public Provider<EnrichProfileActivityContract.Presenter> presenterProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public EnrichProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<EnrichProfileActivityContract.Presenter> presenterProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.trackingPlanProvider = trackingPlanProvider;
  }

  @Override
  public void injectMembers(EnrichProfileActivity instance) {
    // Providers are read at injection time, so an unscoped presenter provider gives each activity
    // instance its own presenter.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectAndroidInjector(EnrichProfileActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Direct field assignment requires these activity fields to be visible from this package, so
    // they cannot be private.
    instance.androidInjector = androidInjector;
  }

  public static void injectPresenter(EnrichProfileActivity instance,
      EnrichProfileActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackingPlan(EnrichProfileActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
