/*
 * Injects three fields into a ChoosePadelLevelFragment: a TrackingPlan, a ViewModelFactory and a
 * presenter. Unlike the other profile injectors, it also supplies a ViewModelFactory.
 * injectMembers reads each provider once and forwards the value to a static setter that assigns
 * the field directly.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel;

import com.beldalix.di.viewmodel.ViewModelFactory;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoosePadelLevelFragment_MembersInjector implements MembersInjector<ChoosePadelLevelFragment> {
    public Provider trackingPlanProvider;

    public Provider viewModelFactoryProvider;

    public Provider presenterProvider;

    @Override
    public void injectMembers(ChoosePadelLevelFragment instance) {
        // The order is tracking plan, then view model factory, then presenter. All three provider
        // fields must be set beforehand, or a NullPointerException stops injection partway,
        // leaving the earlier fields set and the later ones untouched.
        injectTrackingPlan(instance, (TrackingPlan) trackingPlanProvider.get());
        injectViewModelFactory(instance, (ViewModelFactory) viewModelFactoryProvider.get());
        injectPresenter(instance, (ChoosePadelLevelFragmentContract.Presenter) presenterProvider.get());
    }

    public static void injectPresenter(ChoosePadelLevelFragment instance, ChoosePadelLevelFragmentContract.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectTrackingPlan(ChoosePadelLevelFragment instance, TrackingPlan trackingPlan) {
        instance.trackingPlan = trackingPlan;
    }

    /**
     * This writes only the fragment's viewModelFactory field and can be called without the
     * providers.
     */
    public static void injectViewModelFactory(ChoosePadelLevelFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
