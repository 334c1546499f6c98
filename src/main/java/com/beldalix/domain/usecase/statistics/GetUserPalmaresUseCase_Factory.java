/*
 * Builds GetUserPalmaresUseCase from a stats repository, an Android Context and two schedulers,
 * all taken from public provider fields.
 */
package com.beldalix.domain.usecase.statistics;

import android.content.Context;

import com.beldalix.domain.repository.StatsRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserPalmaresUseCase_Factory implements Factory<GetUserPalmaresUseCase> {
  public Provider<StatsRepository> statsRepositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetUserPalmaresUseCase get() {
    // Context is passed second, between the repository and the schedulers, and every field must be
    // assigned before this call.
    return new GetUserPalmaresUseCase(statsRepositoryProvider.get(), contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
