/*
 * Supplies SearchPartnersUseCase instances. A PlayerRepository provider, an IsAFriendUseCase
 * provider and two Scheduler providers are held in final fields, and each get() call resolves all
 * four and builds a new use case around them. One dependency is itself a use case, taken from its
 * provider at the same moment.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.usecase.friends.IsAFriendUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPartnersUseCase_Factory implements Factory<SearchPartnersUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  /**
   * Supplies the IsAFriendUseCase from the friends package that each built use case receives as a
   * collaborator.
   */
  public final Provider<IsAFriendUseCase> isAFriendUseCaseProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Keeps the four providers unresolved until get().
   */
  public SearchPartnersUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<IsAFriendUseCase> isAFriendUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.isAFriendUseCaseProvider = isAFriendUseCaseProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public SearchPartnersUseCase get() {
    // Argument order: player repository, friend use case, worker, ui.
    return new SearchPartnersUseCase(playerRepositoryProvider.get(), isAFriendUseCaseProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static SearchPartnersUseCase_Factory create(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<IsAFriendUseCase> isAFriendUseCaseProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new SearchPartnersUseCase_Factory(playerRepositoryProvider, isAFriendUseCaseProvider, workerProvider, uiProvider);
  }
}
