/*
 * Builds GetStudentTeachingInfoUseCase, one of whose dependencies is itself a use case. Besides
 * two schedulers and a CoachRepository, it takes a GetStudentCompetencesUseCase. All four
 * providers are stored at construction and resolved together in get().
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetStudentTeachingInfoUseCase_Factory implements Factory<GetStudentTeachingInfoUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  /**
   * Any Provider<GetStudentCompetencesUseCase> fits here, including a
   * GetStudentCompetencesUseCase_Factory, since Dagger's Factory extends Provider.
   */
  public final Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider;

  public GetStudentTeachingInfoUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider,
      Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
    this.getStudentCompetencesUseCaseProvider = getStudentCompetencesUseCaseProvider;
  }

  @Override
  public GetStudentTeachingInfoUseCase get() {
    // Four values are resolved in declaration order and passed by position. Each call also asks
    // for a fresh GetStudentCompetencesUseCase, so with an unscoped provider every teaching-info
    // use case gets its own competences use case.
    return new GetStudentTeachingInfoUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get(), getStudentCompetencesUseCaseProvider.get());
  }

  public static GetStudentTeachingInfoUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider,
      Provider<GetStudentCompetencesUseCase> getStudentCompetencesUseCaseProvider) {
    return new GetStudentTeachingInfoUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider, getStudentCompetencesUseCaseProvider);
  }
}
