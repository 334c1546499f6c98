/*
 * Builds GetPartnerFormuleUseCase objects for Dagger from a CourtRepository and two schedulers
 * held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPartnerFormuleUseCase_Factory implements Factory<GetPartnerFormuleUseCase> {
  public Provider<CourtRepository> courtRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetPartnerFormuleUseCase get() {
    // Requires all three fields to be assigned beforehand. A new use case is created each time.
    return new GetPartnerFormuleUseCase(courtRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
