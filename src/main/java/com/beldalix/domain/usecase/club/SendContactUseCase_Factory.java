/*
 * Builds SendContactUseCase instances. Providers for two schedulers and a ClubRepository are
 * captured when the factory is created and resolved on every get().
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SendContactUseCase_Factory implements Factory<SendContactUseCase> {
  /**
   * The two scheduler providers have the same type, so their position in the constructor is the
   * only thing keeping them apart.
   */
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Stores the providers without calling them.
   */
  public SendContactUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
  }

  /**
   * Returns a new use case on each call, built in subscribe, observe, repository order.
   */
  @Override
  public SendContactUseCase get() {
    return new SendContactUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, with the same argument order.
   */
  public static SendContactUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<ClubRepository> clubRepositoryProvider) {
    return new SendContactUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
  }
}
