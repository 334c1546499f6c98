/*
 * Produces a new ChooseFavoriteSurfaceFragmentPresenter each time get() runs. The view, the
 * GetSurfacesTypeUseCase and the Context come from three provider fields that the caller sets
 * beforehand.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetSurfacesTypeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseFavoriteSurfaceFragmentPresenter_Factory implements Factory<ChooseFavoriteSurfaceFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;
    public Provider contextProvider;

    @Override
    public ChooseFavoriteSurfaceFragmentPresenter get() {
        // Each provider is called exactly once per get(), in argument order, and its Object result
        // is cast. An unassigned provider field causes a NullPointerException here.
        return new ChooseFavoriteSurfaceFragmentPresenter((ChooseFavoriteSurfaceFragmentContract.View) viewProvider.get(),
                (GetSurfacesTypeUseCase) useCaseProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
