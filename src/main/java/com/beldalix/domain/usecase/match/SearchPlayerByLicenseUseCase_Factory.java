/*
 * Dagger factory that creates SearchPlayerByLicenseUseCase from a PlayerRepository provider and
 * worker and UI Scheduler providers. All three are fixed in final fields when the factory is
 * built. Every get() call resolves them again and constructs a new use case.
 */
package com.beldalix.domain.usecase.match;

import com.beldalix.domain.repository.PlayerRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPlayerByLicenseUseCase_Factory implements Factory<SearchPlayerByLicenseUseCase> {
  public final Provider<PlayerRepository> playerRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public SearchPlayerByLicenseUseCase_Factory(Provider<PlayerRepository> playerRepositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Arguments go repository, worker, UI. The two schedulers share a type, so only the field order
   * keeps their roles apart.
   */
  @Override
  public SearchPlayerByLicenseUseCase get() {
    return new SearchPlayerByLicenseUseCase(playerRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  public static SearchPlayerByLicenseUseCase_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new SearchPlayerByLicenseUseCase_Factory(playerRepositoryProvider, workerProvider, uiProvider);
  }
}
