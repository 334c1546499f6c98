/*
 * Sets the trackingPlan and viewModelFactory fields on a NotifyPartnerActivity. injectMembers
 * fetches one value from each provider field and passes it to the static setter for that field.
 * The setters only assign, so a null value is stored as null.
 */
package com.beldalix.tenup.ui.activity.notifypartner;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyPartnerActivity_MembersInjector
    implements MembersInjector<NotifyPartnerActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<ViewModelFactory> viewModelFactoryProvider;

  public static void injectTrackingPlan(NotifyPartnerActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectViewModelFactory(NotifyPartnerActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @Override
  public void injectMembers(NotifyPartnerActivity instance) {

    // The tracking plan is resolved and stored before the view model factory; both provider fields
    // must already hold providers.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
