/*
 * Supplies a LessonDetailsActivity with a TrackingPlan and a presenter. injectMembers fetches each
 * value from its provider and stores it through a static setter, the tracking plan first and then
 * the presenter. Each static setter can also be called on its own to set a single field.
 */
package com.beldalix.tenup.ui.activity.lesson;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonDetailsActivity_MembersInjector implements MembersInjector<LessonDetailsActivity> {
  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<LessonDetailsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(LessonDetailsActivity instance) {
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectTrackingPlan(LessonDetailsActivity instance,
      TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(LessonDetailsActivity instance,
      LessonDetailsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
