/*
 * Creates a new GetClubSuplEquipmentsUseCase on each get() call from two schedulers and a club
 * repository. Their providers are fixed in final fields by the constructor or create().
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubSuplEquipmentsUseCase_Factory implements Factory<GetClubSuplEquipmentsUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Stores the providers without resolving them; nothing is asked of them until get().
   */
  public GetClubSuplEquipmentsUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  @Override
  public GetClubSuplEquipmentsUseCase get() {
    return new GetClubSuplEquipmentsUseCase(
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get(),
        clubRepositoryProvider.get());
  }

  /**
   * Forwards to the constructor in the order scheduler, scheduler, repository. Because both
   * scheduler providers share a type, a swap here would pass unnoticed.
   */
  public static GetClubSuplEquipmentsUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new GetClubSuplEquipmentsUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
