/*
 * Builds a new ValidateLicenceUseCase on each get() call from a LicenceRepository, a
 * UserRepository and the worker and ui Schedulers held in four public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ValidateLicenceUseCase_Factory implements Factory<ValidateLicenceUseCase> {
  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public ValidateLicenceUseCase get() {
    // The four fields must be assigned before this runs. The two repositories are passed first,
    // then worker and ui.
    return new ValidateLicenceUseCase(licenceRepositoryProvider.get(), userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
