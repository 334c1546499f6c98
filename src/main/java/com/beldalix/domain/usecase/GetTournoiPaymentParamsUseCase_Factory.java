/*
 * Builds a new GetTournoiPaymentParamsUseCase on each get() call from the worker and ui Schedulers
 * and a CompetitionRepository, all read from public provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetTournoiPaymentParamsUseCase_Factory implements Factory<GetTournoiPaymentParamsUseCase> {
  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  @Override
  public GetTournoiPaymentParamsUseCase get() {
    // The Scheduler arguments come before the repository in this constructor call, worker ahead of
    // ui.
    return new GetTournoiPaymentParamsUseCase(workerProvider.get(), uiProvider.get(), competitionRepositoryProvider.get());
  }
}
