/*
 * Builds a new GetOffersLicenseUseCase on every get() call from the io scheduler, main scheduler
 * and repository providers. The three public fields have no constructor, so each must be set
 * before get() is called.
 */
package com.beldalix.domain.usecase.offers;

import com.beldalix.domain.repository.OfferLicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetOffersLicenseUseCase_Factory implements Factory<GetOffersLicenseUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<OfferLicenceRepository> offerLicenceRepositoryProvider;

  @Override
  public GetOffersLicenseUseCase get() {
    return new GetOffersLicenseUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), offerLicenceRepositoryProvider.get());
  }
}
