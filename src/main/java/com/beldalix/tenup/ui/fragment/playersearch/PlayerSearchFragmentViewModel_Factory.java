/*
 * Builds a PlayerSearchFragmentViewModel on each get() call, passing it the GetUserUseCase taken
 * from the provider fixed at construction. The static create method is another way to build this
 * factory from that provider.
 */
package com.beldalix.tenup.ui.fragment.playersearch;

import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchFragmentViewModel_Factory implements Factory<PlayerSearchFragmentViewModel> {
  /**
   * Final and set only by the constructor, so every view model from this factory draws its use
   * case from the same provider.
   */
  public final Provider getUserUseCaseProvider;

  public PlayerSearchFragmentViewModel_Factory(Provider getUserUseCaseProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PlayerSearchFragmentViewModel get() {
    return new PlayerSearchFragmentViewModel((GetUserUseCase) getUserUseCaseProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly.
   */
  public static PlayerSearchFragmentViewModel_Factory create(Provider getUserUseCaseProvider) {
    return new PlayerSearchFragmentViewModel_Factory(getUserUseCaseProvider);
  }
}
