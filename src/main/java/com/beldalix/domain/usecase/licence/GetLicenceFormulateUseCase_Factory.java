/*
 * Yields a new GetLicenceFormulateUseCase on each get() from a LicenceRepository provider and two
 * Scheduler providers. No constructor sets the public fields, so they must be assigned before
 * get().
 */
package com.beldalix.domain.usecase.licence;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLicenceFormulateUseCase_Factory implements Factory<GetLicenceFormulateUseCase> {
  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetLicenceFormulateUseCase get() {
    return new GetLicenceFormulateUseCase(licenceRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
