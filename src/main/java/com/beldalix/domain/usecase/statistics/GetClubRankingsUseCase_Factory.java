/*
 * Assembles GetClubRankingsUseCase from four other use cases (millesime, user palmares, club
 * ranking and user) and two schedulers. Each is read from a public provider field when get() runs.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.usecase.GetMillesimeUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.GetClubRankingUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubRankingsUseCase_Factory implements Factory<GetClubRankingsUseCase> {
  public Provider<GetMillesimeUseCase> millesimeUseCaseProvider;

  public Provider<GetUserPalmaresUseCase> userPalmaresUseCaseProvider;

  public Provider<GetClubRankingUseCase> clubRankingUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetClubRankingsUseCase get() {
    // No constructor assigns the fields, so all six must be set beforehand. The argument order
    // must line up with the use case constructor, especially for the two same-typed schedulers.
    return new GetClubRankingsUseCase(millesimeUseCaseProvider.get(), userPalmaresUseCaseProvider.get(), clubRankingUseCaseProvider.get(), userUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
