/*
 * Returns a new GenerateJustificatifIdUseCase from every get() call, built from a club repository
 * and two schedulers. Their public provider fields must be assigned before the first call.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GenerateJustificatifIdUseCase_Factory implements Factory<GenerateJustificatifIdUseCase> {

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GenerateJustificatifIdUseCase get() {
    return new GenerateJustificatifIdUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
