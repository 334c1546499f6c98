/*
 * Builds a PutPadelLevelUseCase from a CompetiteurRepository and two schedulers. The providers are
 * kept as given, and each is asked for a value once per get() call, so every call produces a new
 * use case.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.CompetiteurRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PutPadelLevelUseCase_Factory implements Factory<PutPadelLevelUseCase> {
  public final Provider<CompetiteurRepository> competiteurRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public PutPadelLevelUseCase_Factory(Provider<CompetiteurRepository> competiteurRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.competiteurRepositoryProvider = competiteurRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public PutPadelLevelUseCase get() {
    // Arguments follow constructor order: repository, subscribe scheduler, observe scheduler. The
    // two Scheduler values are not told apart by type.
    return new PutPadelLevelUseCase(competiteurRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static alternative to the constructor; it stores the providers and resolves none of them.
   */
  public static PutPadelLevelUseCase_Factory create(
      Provider<CompetiteurRepository> competiteurRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new PutPadelLevelUseCase_Factory(competiteurRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
