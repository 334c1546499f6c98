/*
 * Builds a new PlayerSearchPadelFragmentPresenter on every get() call from two providers: the view
 * and the GetUserUseCase.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel;

import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchPadelFragmentPresenter_Factory implements Factory<PlayerSearchPadelFragmentPresenter> {
  public Provider viewProvider;

  public Provider getUserUseCaseProvider;

  @Override
  public PlayerSearchPadelFragmentPresenter get() {
    // Arguments are taken in constructor order, view first, then use case. Either provider being
    // null throws NullPointerException.
    return new PlayerSearchPadelFragmentPresenter(
        (PlayerSearchPadelFragmentContract.View) viewProvider.get(),
        (GetUserUseCase) getUserUseCaseProvider.get()
    );
  }
}
