/*
 * Supplies GetCompetitionFavoritesUseCase objects from five stored providers. One of them yields
 * another use case, GetUserPositionUseCase, rather than a repository. The constructor and create()
 * only record the providers, so neither that nested use case nor the repositories are obtained
 * until get() runs. Each get() call then resolves all five and builds a fresh use case from them.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCompetitionFavoritesUseCase_Factory implements Factory<GetCompetitionFavoritesUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  /**
   * Supplies a GetUserPositionUseCase on each get(). Whether that is a shared instance or a new
   * one depends on how this provider was built.
   */
  public final Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public final Provider<CompetitionRepository> competitionRepositoryProvider;

  public GetCompetitionFavoritesUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserPositionUseCaseProvider = getUserPositionUseCaseProvider;
    this.competitionRepositoryProvider = competitionRepositoryProvider;
  }

  @Override
  public GetCompetitionFavoritesUseCase get() {
    // The parameter order must match the use case constructor: io scheduler, main scheduler, user
    // repository, position use case, competition repository.
    return new GetCompetitionFavoritesUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get(), getUserPositionUseCaseProvider.get(), competitionRepositoryProvider.get());
  }

  /**
   * Same as the constructor, and callers may use either.
   */
  public static GetCompetitionFavoritesUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<CompetitionRepository> competitionRepositoryProvider) {
    return new GetCompetitionFavoritesUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, userRepositoryProvider, getUserPositionUseCaseProvider, competitionRepositoryProvider);
  }
}
