/*
 * Supplies UpdateStudentCompetenceUseCase instances. The constructor or create() stores providers
 * for two schedulers and a CoachRepository in final fields, and each get() draws one value from
 * each provider to construct a new use case.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UpdateStudentCompetenceUseCase_Factory implements Factory<UpdateStudentCompetenceUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Queried once per get(). Whatever it returns, including null, is passed straight on to the use
   * case's constructor.
   */
  public final Provider<CoachRepository> coachRepositoryProvider;

  public UpdateStudentCompetenceUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public UpdateStudentCompetenceUseCase get() {
    // The order io, main, repository is the only thing that distinguishes the two Scheduler
    // arguments.
    return new UpdateStudentCompetenceUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static UpdateStudentCompetenceUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    return new UpdateStudentCompetenceUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
