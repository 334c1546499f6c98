/*
 * Supplies SearchPlayersUseCase instances using the same dependencies as the SearchPartnersUseCase
 * factory: a PlayerRepository, an IsAFriendUseCase and the worker and ui Schedulers. Their
 * providers are fixed in final fields and resolved into a new use case on every get() call.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.usecase.friends.IsAFriendUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPlayersUseCase_Factory implements Factory<SearchPlayersUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  /**
   * Source of the IsAFriendUseCase passed to each new use case.
   */
  public final Provider<IsAFriendUseCase> isAFriendUseCaseProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Stores the providers in parameter order without calling them.
   */
  public SearchPlayersUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<IsAFriendUseCase> isAFriendUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.isAFriendUseCaseProvider = isAFriendUseCaseProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public SearchPlayersUseCase get() {
    // Four values are resolved per call, and the two Scheduler arguments keep worker ahead of ui.
    return new SearchPlayersUseCase(playerRepositoryProvider.get(), isAFriendUseCaseProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static SearchPlayersUseCase_Factory create(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<IsAFriendUseCase> isAFriendUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new SearchPlayersUseCase_Factory(playerRepositoryProvider, isAFriendUseCaseProvider, workerProvider, uiProvider);
  }
}
