/*
 * Supplies IsEligibleMatchRankingUseCase instances. A UserRepository provider, a PlayerRepository
 * provider and two Scheduler providers are captured in final fields, and each get() call resolves
 * the four and constructs a new use case. create and the constructor are interchangeable ways to
 * build the factory.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsEligibleMatchRankingUseCase_Factory implements Factory<IsEligibleMatchRankingUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<PlayerRepository> playerRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  /**
   * Providers are stored as given. A null provider is not rejected here and only fails when get()
   * dereferences it.
   */
  public IsEligibleMatchRankingUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PlayerRepository> playerRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  @Override
  public IsEligibleMatchRankingUseCase get() {
    // The argument order matches the constructor parameters: user repository, player repository,
    // worker, ui.
    return new IsEligibleMatchRankingUseCase(userRepositoryProvider.get(), playerRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters.
   */
  public static IsEligibleMatchRankingUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PlayerRepository> playerRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new IsEligibleMatchRankingUseCase_Factory(userRepositoryProvider, playerRepositoryProvider, workerProvider, uiProvider);
  }
}
