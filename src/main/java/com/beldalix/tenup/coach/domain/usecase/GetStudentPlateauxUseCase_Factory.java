/*
 * Creates GetStudentPlateauxUseCase instances. Providers for an I/O scheduler, a main scheduler
 * and a CoachRepository are fixed in final fields at construction, and get() turns them into
 * constructor arguments for a fresh use case.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetStudentPlateauxUseCase_Factory implements Factory<GetStudentPlateauxUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  public GetStudentPlateauxUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public GetStudentPlateauxUseCase get() {
    // ioSchedulerProvider and mainSchedulerProvider have the same type, so their order here is the
    // only thing that tells the use case which scheduler is which.
    return new GetStudentPlateauxUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static GetStudentPlateauxUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    return new GetStudentPlateauxUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
