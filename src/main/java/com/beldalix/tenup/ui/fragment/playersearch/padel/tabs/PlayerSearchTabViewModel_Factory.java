/*
 * Builds a PlayerSearchTabViewModel on each get() call, passing it the GetUserUseCase from the
 * provider set at construction. The static create method builds the same factory from that
 * provider.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs;

import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchTabViewModel_Factory implements Factory<PlayerSearchTabViewModel> {
  /**
   * Final and set only by the constructor, so all view models from this factory draw their use
   * case from the same provider.
   */
  public final Provider getUserUseCaseProvider;

  public PlayerSearchTabViewModel_Factory(Provider getUserUseCaseProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PlayerSearchTabViewModel get() {
    return new PlayerSearchTabViewModel((GetUserUseCase) getUserUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor with this provider.
   */
  public static PlayerSearchTabViewModel_Factory create(Provider getUserUseCaseProvider) {
    return new PlayerSearchTabViewModel_Factory(getUserUseCaseProvider);
  }
}
