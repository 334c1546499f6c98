/*
 * Builds a ChooseLateralityFragmentPresenter for each get() call. It passes the view, a
 * GetLateralitiesUseCase and an Android Context, each fetched from its own provider field.
 */
package com.beldalix.tenup.ui.fragment.profile.laterality;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetLateralitiesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseLateralityFragmentPresenter_Factory implements Factory<ChooseLateralityFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;
    public Provider contextProvider;

    @Override
    public ChooseLateralityFragmentPresenter get() {
        // The three values are cast from Object in argument order. A wrong type throws
        // ClassCastException, and an unset provider throws NullPointerException.
        return new ChooseLateralityFragmentPresenter((ChooseLateralityFragmentContract.View) viewProvider.get(),
                (GetLateralitiesUseCase) useCaseProvider.get(),
                (Context) contextProvider.get()
        );
    }

}
