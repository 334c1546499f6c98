/*
 * Makes a ChooseFavoriteGameTypeFragmentPresenter from a view, a GetGameTypesPerPracticeUseCase
 * and an Android Context. These are held in three provider fields, and get() asks each of them for
 * a value every time it builds a presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetGameTypesPerPracticeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseFavoriteGameTypeFragmentPresenter_Factory implements Factory<ChooseFavoriteGameTypeFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;
    public Provider contextProvider;

    @Override
    public ChooseFavoriteGameTypeFragmentPresenter get() {
        // Values are taken left to right and cast from Object, so a provider of the wrong type
        // throws ClassCastException. A field that was never assigned throws NullPointerException
        // before the constructor runs.
        return new ChooseFavoriteGameTypeFragmentPresenter((ChooseFavoriteGameTypeFragmentContract.View) viewProvider.get(),
                (GetGameTypesPerPracticeUseCase) useCaseProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
