/*
 * Builds GetRankingPyramidUseCase from four public provider fields, including one for an Android
 * Context. The class has no constructor, so each field must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetRankingPyramidUseCase_Factory implements Factory<GetRankingPyramidUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Context> contextProvider;

  @Override
  public GetRankingPyramidUseCase get() {
    // A new use case is made per call, with the Context passed last.
    return new GetRankingPyramidUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), userRepositoryProvider.get(),
        contextProvider.get());
  }
}
