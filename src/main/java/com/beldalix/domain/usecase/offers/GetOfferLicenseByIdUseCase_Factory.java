/*
 * Builds a new GetOfferLicenseByIdUseCase on each get() call from three providers held in public
 * fields. No constructor sets them, so all three must be assigned before get() runs, or it throws
 * NullPointerException.
 */
package com.beldalix.domain.usecase.offers;

import com.beldalix.domain.repository.OfferLicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetOfferLicenseByIdUseCase_Factory implements Factory<GetOfferLicenseByIdUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<OfferLicenceRepository> offerLicenceRepositoryProvider;

  @Override
  public GetOfferLicenseByIdUseCase get() {
    return new GetOfferLicenseByIdUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), offerLicenceRepositoryProvider.get());
  }
}
