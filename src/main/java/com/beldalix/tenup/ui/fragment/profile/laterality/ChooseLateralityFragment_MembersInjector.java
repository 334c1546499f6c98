/*
 * Injects a TrackingPlan and a presenter into a ChooseLateralityFragment. injectMembers fetches
 * one value per provider and passes each to a static setter that writes the fragment field
 * directly. The setters also work when called alone.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseLateralityFragment_MembersInjector implements MembersInjector<ChooseLateralityFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseLateralityFragment instance) {
        // The tracking plan is set before the presenter. Both provider fields must be assigned
        // first, or get() on a null field throws.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseLateralityFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseLateralityFragment instance, ChooseLateralityFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseLateralityFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
