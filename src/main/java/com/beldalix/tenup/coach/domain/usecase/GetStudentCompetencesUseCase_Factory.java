/*
 * Provides GetStudentCompetencesUseCase objects, each built from an I/O scheduler, a main
 * scheduler and a CoachRepository drawn from the three providers stored at construction.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetStudentCompetencesUseCase_Factory implements Factory<GetStudentCompetencesUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  public GetStudentCompetencesUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public GetStudentCompetencesUseCase get() {
    // Resolves the providers in field order and returns a new instance per call. This factory type
    // can serve as the Provider<GetStudentCompetencesUseCase> that
    // GetStudentTeachingInfoUseCase_Factory takes.
    return new GetStudentCompetencesUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static GetStudentCompetencesUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    // Same as calling the constructor with the same three providers.
    return new GetStudentCompetencesUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
