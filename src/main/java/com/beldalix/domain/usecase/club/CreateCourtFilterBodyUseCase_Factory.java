/*
 * Supplies a new CreateCourtFilterBodyUseCase per get() call, combining the subscribe and observe
 * schedulers with a court repository. All three come from providers fixed in final fields by the
 * constructor or create().
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.CourtRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CreateCourtFilterBodyUseCase_Factory implements Factory<CreateCourtFilterBodyUseCase> {
  /**
   * Here the schedulers come before the repository, the reverse of the challenge factories, so
   * callers of the constructor or create() must pass them first.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<CourtRepository> courtRepositoryProvider;

  public CreateCourtFilterBodyUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.courtRepositoryProvider = courtRepositoryProvider;
  }

  @Override
  public CreateCourtFilterBodyUseCase get() {
    return new CreateCourtFilterBodyUseCase(
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get(),
        courtRepositoryProvider.get());
  }

  /**
   * Plain static shortcut to the constructor with the same argument order. It keeps no instance
   * between calls.
   */
  public static CreateCourtFilterBodyUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<CourtRepository> courtRepositoryProvider) {
    return new CreateCourtFilterBodyUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, courtRepositoryProvider);
  }
}
