/*
 * Builds a GetUserPaymentsUseCase from a user repository, a licence repository, the
 * GetUserMembreForClubUseCase from the cart package and two schedulers. The providers are stored
 * at construction, either directly or through the static create method. They are resolved only
 * when get() is called, once per provider per call. Every call returns a new use case, so
 * instances are not shared unless the caller caches them.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.cart.GetUserMembreForClubUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserPaymentsUseCase_Factory implements Factory<GetUserPaymentsUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public final Provider<GetUserMembreForClubUseCase> userMembreForClubUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetUserPaymentsUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<GetUserMembreForClubUseCase> userMembreForClubUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.licenceRepositoryProvider = licenceRepositoryProvider;
    this.userMembreForClubUseCaseProvider = userMembreForClubUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserPaymentsUseCase get() {
    // Each provider is resolved here in constructor order. The subscribe scheduler must come
    // before the observe scheduler, because both have the same type and a swap would compile.
    return new GetUserPaymentsUseCase(userRepositoryProvider.get(), licenceRepositoryProvider.get(), userMembreForClubUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, giving callers a factory without a
   * new expression.
   */
  public static GetUserPaymentsUseCase_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<LicenceRepository> licenceRepositoryProvider,
      Provider<GetUserMembreForClubUseCase> userMembreForClubUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserPaymentsUseCase_Factory(userRepositoryProvider, licenceRepositoryProvider, userMembreForClubUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
