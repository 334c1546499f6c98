/*
 * Builds a new GetValidMillesimeListUseCase on each get() call from the worker and ui Schedulers
 * and a LicenceRepository, read from three public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetValidMillesimeListUseCase_Factory implements Factory<GetValidMillesimeListUseCase> {
  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  @Override
  public GetValidMillesimeListUseCase get() {
    // The Schedulers are passed ahead of the repository here.
    return new GetValidMillesimeListUseCase(workerProvider.get(), uiProvider.get(), licenceRepositoryProvider.get());
  }
}
