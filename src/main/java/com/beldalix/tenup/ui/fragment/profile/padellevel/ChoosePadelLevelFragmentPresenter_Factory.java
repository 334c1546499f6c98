/*
 * Creates a ChoosePadelLevelFragmentPresenter from a single view provider. No use case or Context
 * is passed.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoosePadelLevelFragmentPresenter_Factory implements Factory<ChoosePadelLevelFragmentPresenter> {
    public Provider viewProvider;

    @Override
    public ChoosePadelLevelFragmentPresenter get() {
        // Each call fetches the view again and casts it from Object. If viewProvider is unset,
        // this throws NullPointerException.
        return new ChoosePadelLevelFragmentPresenter((ChoosePadelLevelFragmentContract.View) viewProvider.get());
    }

}
