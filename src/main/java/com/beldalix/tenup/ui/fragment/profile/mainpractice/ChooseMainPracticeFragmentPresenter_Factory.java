/*
 * Builds a ChooseMainPracticeFragmentPresenter from two providers: the view and a
 * GetPracticeInfoUseCase. Unlike the other profile presenters, it passes no Context.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice;

import com.beldalix.domain.usecase.profile.GetPracticeInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseMainPracticeFragmentPresenter_Factory implements Factory<ChooseMainPracticeFragmentPresenter> {
    public Provider viewProvider;
    public Provider useCaseProvider;

    @Override
    public ChooseMainPracticeFragmentPresenter get() {
        // Each provider is called once per get(), view first, and its result is cast. An
        // unassigned field throws NullPointerException.
        return new ChooseMainPracticeFragmentPresenter((ChooseMainPracticeFragmentContract.View) viewProvider.get(),
                (GetPracticeInfoUseCase) useCaseProvider.get()
        );
    }

}
