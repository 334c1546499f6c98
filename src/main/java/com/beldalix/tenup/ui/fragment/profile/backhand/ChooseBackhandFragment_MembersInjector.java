/*
 * Sets a ChooseBackhandFragment's trackingPlan and presenter fields from two providers.
 * injectMembers fetches one value from each provider and passes it to a static setter, which
 * writes the fragment field directly. The setters can also be called on their own.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseBackhandFragment_MembersInjector implements MembersInjector<ChooseBackhandFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseBackhandFragment instance) {
        // The tracking plan is injected before the presenter, and each provider is asked once per
        // call. A provider field left null makes this throw NullPointerException.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseBackhandFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseBackhandFragment instance, ChooseBackhandFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseBackhandFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
