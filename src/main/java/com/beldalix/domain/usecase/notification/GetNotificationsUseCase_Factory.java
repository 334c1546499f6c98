/*
 * Dagger factory for GetNotificationsUseCase. The constructor or create fixes a UserRepository
 * provider and worker and UI Scheduler providers in final fields. Each get() resolves all three to
 * build a new use case, and the factory caches nothing.
 */
package com.beldalix.domain.usecase.notification;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetNotificationsUseCase_Factory implements Factory<GetNotificationsUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetNotificationsUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Repository first, then the two schedulers; they share a type, so the compiler does not
   * check their order.
   */
  @Override
  public GetNotificationsUseCase get() {
    return new GetNotificationsUseCase(userRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Forwards to the constructor with the arguments in the same order: repository, worker, UI.
   */
  public static GetNotificationsUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new GetNotificationsUseCase_Factory(userRepositoryProvider, workerProvider, uiProvider);
  }
}
