/*
 * Creates PayMrtUseCase instances from four stored providers. Every provider is called once per
 * get(), so each result is a new use case built from freshly requested dependencies. create() and
 * the constructor behave identically.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PayMrtUseCase_Factory implements Factory<PayMrtUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public PayMrtUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PayMrtUseCase get() {
    // The io scheduler goes first and the main scheduler second. Both are Provider<Scheduler>, so
    // the compiler cannot catch a swap, which would hand the use case the wrong scheduler for each
    // role.
    return new PayMrtUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), courtRepositoryProvider.get(), getUserUseCaseProvider.get());
  }

  public static PayMrtUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CourtRepository> courtRepositoryProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new PayMrtUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, courtRepositoryProvider, getUserUseCaseProvider);
  }
}
