/*
 * Supplies PayTournoiUseCase instances built from five providers: io and main schedulers, the
 * competition repository, a tournament club code use case and the user use case. The constructor
 * and create() only store these references. get() queries all five in that order and passes the
 * results to a new use case on every call, so the factory adds no sharing of its own between
 * results.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.GetTournamentClubCodeUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PayTournoiUseCase_Factory implements Factory<PayTournoiUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public final Provider<GetTournamentClubCodeUseCase> getTournamentClubCodeUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public PayTournoiUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider,
      Provider<GetTournamentClubCodeUseCase> getTournamentClubCodeUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
    this.getTournamentClubCodeUseCaseProvider = getTournamentClubCodeUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public PayTournoiUseCase get() {
    // The five provider calls run left to right before the constructor is invoked. If any of them
    // throws, no use case is built and the exception escapes get().
    return new PayTournoiUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), competitionRepositoryProvider.get(), getTournamentClubCodeUseCaseProvider.get(), getUserUseCaseProvider.get());
  }

  /**
   * Same as the constructor, with no null checks on the arguments.
   */
  public static PayTournoiUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider,
      Provider<GetTournamentClubCodeUseCase> getTournamentClubCodeUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new PayTournoiUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, competitionRepositoryProvider, getTournamentClubCodeUseCaseProvider, getUserUseCaseProvider);
  }
}
