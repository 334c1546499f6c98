/*
 * Creates a ChooseFavoriteShotFragmentPresenter on each get() call. It wires in the view, a
 * GetShotsPerPracticeUseCase and an Android Context, each taken from its own provider field.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetShotsPerPracticeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseFavoriteShotFragmentPresenter_Factory implements Factory<ChooseFavoriteShotFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;
    public Provider contextProvider;

    @Override
    public ChooseFavoriteShotFragmentPresenter get() {
        // Arguments are fetched left to right (view, use case, context) and cast from Object. A
        // wrong type throws ClassCastException, and an unset field throws NullPointerException.
        return new ChooseFavoriteShotFragmentPresenter((ChooseFavoriteShotFragmentContract.View) viewProvider.get(),
                (GetShotsPerPracticeUseCase) useCaseProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
