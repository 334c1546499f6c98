/*
 * Builds a PracticeActivityPresenter on demand by reading the practice-types use case and the view
 * from two providers and passing both to its constructor.
 */
package com.beldalix.tenup.ui.activity.competition;

import com.beldalix.domain.usecase.GetTypesPracticeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PracticeActivityPresenter_Factory implements Factory<PracticeActivityPresenter> {
  /**
   * Public and set by no constructor, so both provider fields must be assigned before get() is
   * called, or get() throws NullPointerException.
   */
  public Provider<GetTypesPracticeUseCase> typesPracticeUseCaseProvider;

  public Provider<PracticeActivityContract.View> viewProvider;

  @Override
  public PracticeActivityPresenter get() {
    return new PracticeActivityPresenter(typesPracticeUseCaseProvider.get(), viewProvider.get());
  }
}
