/*
 * Supplies SaveBirthDataUseCase instances for Dagger. It hands the use case an FFTAPIService from
 * the data network package directly, plus two schedulers, and get() builds a new use case on each
 * call.
 */
package com.beldalix.domain.usecase.connection;

import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SaveBirthDataUseCase_Factory implements Factory<SaveBirthDataUseCase> {
  public final Provider<FFTAPIService> fftApiServiceProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public SaveBirthDataUseCase_Factory(Provider<FFTAPIService> fftApiServiceProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static SaveBirthDataUseCase_Factory create(
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new SaveBirthDataUseCase_Factory(fftApiServiceProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public SaveBirthDataUseCase get() {
    // Each call resolves the service and both schedulers and returns a new SaveBirthDataUseCase.
    // The subscribe scheduler comes before the observe scheduler, and since both are Scheduler
    // values, only their position keeps them apart.
    return new SaveBirthDataUseCase(fftApiServiceProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
