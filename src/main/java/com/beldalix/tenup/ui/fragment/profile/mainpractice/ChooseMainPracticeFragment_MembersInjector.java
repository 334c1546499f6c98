/*
 * Sets a ChooseMainPracticeFragment's trackingPlan and presenter fields from two providers.
 * injectMembers takes one value from each provider and passes it to a static setter that assigns
 * the field on the fragment instance.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice;

import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseMainPracticeFragment_MembersInjector implements MembersInjector<ChooseMainPracticeFragment> {
    public Provider trackingPlanProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChooseMainPracticeFragment instance) {
        // The tracking plan is injected first, then the presenter. A provider returning the wrong
        // type throws ClassCastException, and a null provider field throws NullPointerException.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectPresenter(instance, (ChooseMainPracticeFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChooseMainPracticeFragment instance, ChooseMainPracticeFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChooseMainPracticeFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

}
