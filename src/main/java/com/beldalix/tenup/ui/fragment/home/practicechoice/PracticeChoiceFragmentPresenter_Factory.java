/*
 * Builds a PracticeChoiceFragmentPresenter by taking the view and the user use case from their
 * Providers, view first, on every get call, so no presenter is cached here.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice;

import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PracticeChoiceFragmentPresenter_Factory
    implements Factory<PracticeChoiceFragmentPresenter> {
  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<PracticeChoiceFragmentContract.View> viewProvider;

  @Override
  public PracticeChoiceFragmentPresenter get() {
    return new PracticeChoiceFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get());
  }
}
