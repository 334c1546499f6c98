/*
 * Fills the presenter, fragmentInjector and trackingPlan fields of a DocumentUploadActivity.
 * injectMembers pulls each value from the matching public provider field, while each static set
 * and inject method assigns one supplied value directly with no provider involved.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DocumentUploadActivity_MembersInjector implements MembersInjector<DocumentUploadActivity> {

  public Provider<DocumentUploadContract.Presenter> presenterProvider;

  /**
   * Supplies the activity's fragmentInjector field even though the names differ;
   * setAndroidInjector and injectFragmentInjector both write that same field.
   */
  public Provider<DispatchingAndroidInjector> androidInjectorProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  /**
   * Makes one get() per provider per call, in the order presenter, fragment injector, tracking
   * plan; a null provider field throws NullPointerException before the later fields are set,
   * leaving the earlier ones already assigned.
   */
  @Override
  public void injectMembers(DocumentUploadActivity instance) {
    instance.presenter = presenterProvider.get();
    instance.fragmentInjector = androidInjectorProvider.get();
    instance.trackingPlan = trackingPlanProvider.get();
  }

  public static void setPresenter(
      DocumentUploadActivity instance, DocumentUploadContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void setAndroidInjector(
      DocumentUploadActivity instance, DispatchingAndroidInjector androidInjector) {
    instance.fragmentInjector = androidInjector;
  }

  public static void setTrackingPlan(
      DocumentUploadActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  public static void injectPresenter(DocumentUploadActivity instance, DocumentUploadContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFragmentInjector(DocumentUploadActivity instance, DispatchingAndroidInjector fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectTrackingPlan(DocumentUploadActivity instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }
}
