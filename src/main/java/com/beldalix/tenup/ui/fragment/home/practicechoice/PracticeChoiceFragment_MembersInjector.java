/*
 * Sets the tracking plan, presenter, DidomiUtils and shared preferences fields on an existing
 * PracticeChoiceFragment, pulling each from its own Provider. injectMembers calls one static
 * setter per field, once each.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice;

import android.content.SharedPreferences;

import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PracticeChoiceFragment_MembersInjector
    implements MembersInjector<PracticeChoiceFragment> {
  public Provider<PracticeChoiceFragmentContract.Presenter> presenterProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public void injectMembers(PracticeChoiceFragment instance) {
    // The tracking plan is set before the presenter and shared preferences last; each setter
    // touches only its own field.
    injectTrackingPlan(instance, trackingPlanProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDidomiUtils(instance, didomiUtilsProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectPresenter(
      PracticeChoiceFragment instance,
      PracticeChoiceFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDidomiUtils(
      PracticeChoiceFragment instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }

  public static void injectTrackingPlan(
      PracticeChoiceFragment instance, TrackingPlan trackingPlan) {
    instance.trackingPlan = trackingPlan;
  }

  /**
   * Writes the fragment field named preferences, which injectPreferences also writes;
   * injectMembers uses only this setter.
   */
  public static void injectSharedPreferences(
      PracticeChoiceFragment instance, SharedPreferences sharedPreferences) {
    instance.preferences = sharedPreferences;
  }

  public static void injectPreferences(PracticeChoiceFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
