/*
 * Builds a new GetAllClubOffersUseCase on each get() call, passing the two schedulers first and
 * the club repository last. The public provider fields must be set before get() is used.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetAllClubOffersUseCase_Factory implements Factory<GetAllClubOffersUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  @Override
  public GetAllClubOffersUseCase get() {
    return new GetAllClubOffersUseCase(
        subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }
}
