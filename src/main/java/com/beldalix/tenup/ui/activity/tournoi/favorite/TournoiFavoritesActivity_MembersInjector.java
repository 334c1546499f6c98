/*
 * Gives a TournoiFavoritesActivity its ViewModelFactory and TrackingPlan. Each value is taken from
 * its provider at injection time and written straight into the matching activity field.
 */
package com.beldalix.tenup.ui.activity.tournoi.favorite;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TournoiFavoritesActivity_MembersInjector implements
    MembersInjector<TournoiFavoritesActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public void injectMembers(TournoiFavoritesActivity instance) {
    // The view-model factory is written before the tracking plan. Neither write reads the other
    // field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackingPlan(instance, trackingPlanProvider.get());
  }

  public static void injectViewModelFactory(TournoiFavoritesActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackingPlan(TournoiFavoritesActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
