/*
 * Supplies GetStudentDetailsUseCase for Dagger by holding providers for two schedulers and a
 * CoachRepository. get() resolves them on demand and builds a new use case.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetStudentDetailsUseCase_Factory implements Factory<GetStudentDetailsUseCase> {
  /**
   * The first constructor argument of every use case built here comes from this provider.
   */
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  public GetStudentDetailsUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public GetStudentDetailsUseCase get() {
    // Each call re-queries all three providers, so whether the returned objects are shared is
    // decided by the providers, not by this factory.
    return new GetStudentDetailsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static GetStudentDetailsUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    return new GetStudentDetailsUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
