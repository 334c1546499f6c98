/*
 * Builds GetCoachGroupsUseCase objects for Dagger from three providers held in final fields: an
 * I/O scheduler, a main scheduler and a CoachRepository. create() and the constructor only store
 * the providers. The work happens in get(), which resolves all three providers and constructs a
 * new use case.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCoachGroupsUseCase_Factory implements Factory<GetCoachGroupsUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CoachRepository> coachRepositoryProvider;

  public GetCoachGroupsUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.coachRepositoryProvider = coachRepositoryProvider;
  }

  @Override
  public GetCoachGroupsUseCase get() {
    // The two schedulers share a type, so the compiler would not catch them being swapped. The
    // order io, main, repository here fixes which scheduler the use case receives in which
    // position.
    return new GetCoachGroupsUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), coachRepositoryProvider.get());
  }

  public static GetCoachGroupsUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CoachRepository> coachRepositoryProvider) {
    return new GetCoachGroupsUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, coachRepositoryProvider);
  }
}
