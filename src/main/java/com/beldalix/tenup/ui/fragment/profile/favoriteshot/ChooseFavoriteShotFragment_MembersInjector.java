/*
 * Injects a TrackingPlan and a presenter into a ChooseFavoriteShotFragment. injectMembers pulls
 * one value from each provider and passes it to a static setter that assigns the fragment field.
 * Because the fields are set directly, the fragment must allow package access to them.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavoriteShotFragment_MembersInjector implements MembersInjector<ChooseFavoriteShotFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseFavoriteShotFragment instance) {
        // The tracking plan is assigned first, then the presenter. Both provider fields must
        // already be set, or get() fails with NullPointerException.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseFavoriteShotFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseFavoriteShotFragment instance, ChooseFavoriteShotFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseFavoriteShotFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
