/*
 * Builds GetClubRankingUseCase from four public provider fields, one of which supplies an Android
 * Context. All four must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubRankingUseCase_Factory implements Factory<GetClubRankingUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Context> contextProvider;

  @Override
  public GetClubRankingUseCase get() {
    // The Context is resolved last, after the two schedulers and the user repository.
    return new GetClubRankingUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get(),
        contextProvider.get());
  }
}
