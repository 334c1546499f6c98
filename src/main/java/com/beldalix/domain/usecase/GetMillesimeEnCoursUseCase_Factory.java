/*
 * Builds GetMillesimeEnCoursUseCase objects for Dagger from two schedulers and a
 * LicenceRepository. The constructor or create() stores the providers once. get() resolves them on
 * each call, with the schedulers first, matching the use case constructor.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMillesimeEnCoursUseCase_Factory implements Factory<GetMillesimeEnCoursUseCase> {
  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public final Provider<LicenceRepository> licenceRepositoryProvider;

  public GetMillesimeEnCoursUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider) {
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.licenceRepositoryProvider = licenceRepositoryProvider;
  }

  @Override
  public GetMillesimeEnCoursUseCase get() {
    // Each call yields a new use case. The repository comes last here, unlike factories whose use
    // case takes the repository first.
    return new GetMillesimeEnCoursUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), licenceRepositoryProvider.get());
  }

  /**
   * Forwards straight to the constructor with no checks, so a null provider surfaces only when
   * get() dereferences it.
   */
  public static GetMillesimeEnCoursUseCase_Factory create(
      Provider<Scheduler> subscribeSchedulerProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<LicenceRepository> licenceRepositoryProvider) {
    return new GetMillesimeEnCoursUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, licenceRepositoryProvider);
  }
}
