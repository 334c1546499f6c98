/*
 * Returns a new GetClubOffersUseCase per get() call, passing the two schedulers, the club
 * repository and the licence repository in that order. This class sets none of its four public
 * provider fields, so all must be assigned before get().
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubOffersUseCase_Factory implements Factory<GetClubOffersUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  @Override
  public GetClubOffersUseCase get() {
    return new GetClubOffersUseCase(
        subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get(), licenceRepositoryProvider.get());
  }
}
