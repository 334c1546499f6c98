/*
 * Sets the trackingPlan and presenter fields of a MyAgendaFragment from two providers.
 * injectMembers fetches each value and passes it to the matching static setter.
 */
package com.beldalix.tenup.ui.fragment.agenda;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAgendaFragment_MembersInjector implements MembersInjector<MyAgendaFragment> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<MyAgendaFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MyAgendaFragment instance) {
    // The tracking plan is stored before the presenter, so a failing presenter provider leaves
    // trackingPlan already assigned.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(MyAgendaFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(MyAgendaFragment instance,
      MyAgendaFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
