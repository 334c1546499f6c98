/*
 * Creates UpdateStudentLevelUseCase objects for Dagger, using providers for an I/O scheduler, a
 * main scheduler and a CoachRepository that are fixed at construction.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateStudentLevelUseCase_Factory implements Factory<UpdateStudentLevelUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  public UpdateStudentLevelUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public UpdateStudentLevelUseCase get() {
    // Every call asks each provider afresh and builds a new use case. A caller that needs one
    // shared instance must keep the result or use a scoped provider.
    return new UpdateStudentLevelUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static UpdateStudentLevelUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    // Static entry point that does nothing beyond calling the constructor.
    return new UpdateStudentLevelUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
