/*
 * Fills a ChooseFavoriteSurfaceFragment's trackingPlan and presenter from two providers.
 * injectMembers reads each provider once and forwards the value to a static setter that writes the
 * field. The setters can also be used without the providers.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseFavoriteSurfaceFragment_MembersInjector implements MembersInjector<ChooseFavoriteSurfaceFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseFavoriteSurfaceFragment instance) {
        // The order is tracking plan, then presenter. Each cast turns the provider's Object into
        // the field's type; a wrong type throws ClassCastException, and a null provider throws
        // NullPointerException.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseFavoriteSurfaceFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseFavoriteSurfaceFragment instance, ChooseFavoriteSurfaceFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseFavoriteSurfaceFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
