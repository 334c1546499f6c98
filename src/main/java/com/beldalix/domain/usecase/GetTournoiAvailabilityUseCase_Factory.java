/*
 * Builds a new GetTournoiAvailabilityUseCase from two Scheduler providers and two repository
 * providers, resolving all four each time get() is called.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTournoiAvailabilityUseCase_Factory implements Factory<GetTournoiAvailabilityUseCase> {
  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  @Override
  public GetTournoiAvailabilityUseCase get() {
    // Here the Schedulers come first, worker then ui, ahead of the UserRepository and
    // CompetitionRepository, unlike the repository-first order of most neighbouring factories.
    return new GetTournoiAvailabilityUseCase(workerProvider.get(), uiProvider.get(), userRepositoryProvider.get(), competitionRepositoryProvider.get());
  }
}
