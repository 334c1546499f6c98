/*
 * Builds ConfirmTournoiRegistrationUseCase objects for Dagger from an EpreuveRepository, a
 * GetCompetitionUseCase and two schedulers, all held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.EpreuveRepository;
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ConfirmTournoiRegistrationUseCase_Factory implements Factory<ConfirmTournoiRegistrationUseCase> {
  public Provider<EpreuveRepository> epreuveRepositoryProvider;

  public Provider<GetCompetitionUseCase> getCompetitionUseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public ConfirmTournoiRegistrationUseCase get() {
    // All four fields must be assigned before this call, because each one is dereferenced here. A
    // new use case is built each time.
    return new ConfirmTournoiRegistrationUseCase(epreuveRepositoryProvider.get(), getCompetitionUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
