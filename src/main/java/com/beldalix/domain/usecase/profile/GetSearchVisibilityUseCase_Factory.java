/*
 * Builds a GetSearchVisibilityUseCase from three injected providers: a user repository and two
 * schedulers. The static create method wraps the providers in a factory, and each get() call pulls
 * one value from every provider and passes them to a new use case.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetSearchVisibilityUseCase_Factory implements Factory<GetSearchVisibilityUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetSearchVisibilityUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetSearchVisibilityUseCase get() {
    // Both schedulers have the type Scheduler, so the compiler cannot catch a swap. The subscribe
    // provider must stay second and the observe provider third to match the constructor.
    return new GetSearchVisibilityUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetSearchVisibilityUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetSearchVisibilityUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
