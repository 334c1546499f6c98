/*
 * Builds CancelRegistrationUseCases from three public provider fields. No constructor sets them,
 * so each must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.competition;

import com.beldalix.domain.repository.CompetitionRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CancelRegistrationUseCases_Factory implements Factory<CancelRegistrationUseCases> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CompetitionRepository> competitionRepositoryProvider;

  @Override
  public CancelRegistrationUseCases get() {
    // A new instance is made per call. If any field is still null here, the call ends with a
    // NullPointerException.
    return new CancelRegistrationUseCases(ioSchedulerProvider.get(), mainSchedulerProvider.get(), competitionRepositoryProvider.get());
  }
}
