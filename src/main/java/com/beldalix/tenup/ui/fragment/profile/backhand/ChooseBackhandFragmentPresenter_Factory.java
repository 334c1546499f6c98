/*
 * Builds a ChooseBackhandFragmentPresenter from three providers: the view, a GetBackHandsUseCase
 * and an Android Context. Each get() call fetches one fresh value from every provider and returns
 * a new presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.backhand;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetBackHandsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseBackhandFragmentPresenter_Factory implements Factory<ChooseBackhandFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;
    public Provider contextProvider;

    @Override
    public ChooseBackhandFragmentPresenter get() {
        // The raw providers return Object, so each value is cast, and a provider of the wrong type
        // throws ClassCastException. All three fields must be assigned before get() is called.
        return new ChooseBackhandFragmentPresenter((ChooseBackhandFragmentContract.View) viewProvider.get(),
                (GetBackHandsUseCase) useCaseProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
