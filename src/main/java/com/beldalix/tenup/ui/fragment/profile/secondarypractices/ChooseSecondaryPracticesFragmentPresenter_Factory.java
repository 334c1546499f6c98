/*
 * Creates a ChooseSecondaryPracticesFragmentPresenter from its view and the practice info use
 * case, both pulled from provider fields each time get runs.
 */
package com.beldalix.tenup.ui.fragment.profile.secondarypractices;

import com.beldalix.domain.usecase.profile.GetPracticeInfoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseSecondaryPracticesFragmentPresenter_Factory implements Factory<ChooseSecondaryPracticesFragmentPresenter> {
  public Provider<ChooseSecondaryPracticesFragmentContract.View> viewProvider;

  public Provider<GetPracticeInfoUseCase> getPracticeInfoUseCaseProvider;

  @Override
  public ChooseSecondaryPracticesFragmentPresenter get() {
    // Only the view and the use case are passed; both provider fields must be assigned before
    // calling.
    return new ChooseSecondaryPracticesFragmentPresenter(viewProvider.get(), getPracticeInfoUseCaseProvider.get());
  }
}
