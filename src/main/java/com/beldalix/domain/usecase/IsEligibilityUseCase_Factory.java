/*
 * Builds a new IsEligibilityUseCase from three repositories, EpreuveRepository, UserRepository and
 * LicenceRepository, plus the worker and ui Schedulers, resolving all five providers on each get()
 * call.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.EpreuveRepository;
import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsEligibilityUseCase_Factory implements Factory<IsEligibilityUseCase> {
  public Provider<EpreuveRepository> epreuveRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public IsEligibilityUseCase get() {
    // All five fields must be assigned before this runs. Arguments follow the field declaration
    // order, with the repositories first.
    return new IsEligibilityUseCase(epreuveRepositoryProvider.get(), userRepositoryProvider.get(), licenceRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
