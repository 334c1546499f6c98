/*
 * Sets a ChooseFavoriteGameTypeFragment's trackingPlan and presenter fields. injectMembers gets
 * one value from each of its two providers and hands it to the matching static setter, which
 * assigns the field on the given fragment.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavoriteGameTypeFragment_MembersInjector implements MembersInjector<ChooseFavoriteGameTypeFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseFavoriteGameTypeFragment instance) {
        // The tracking plan is injected first and the presenter second, each from a single
        // provider call. Both providers must be set before this runs, or it throws
        // NullPointerException.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseFavoriteGameTypeFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseFavoriteGameTypeFragment instance, ChooseFavoriteGameTypeFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseFavoriteGameTypeFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
