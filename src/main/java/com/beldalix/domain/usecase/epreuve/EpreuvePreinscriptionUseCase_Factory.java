/*
 * Supplies EpreuvePreinscriptionUseCase instances for Dagger through get(), which reads four
 * public, non-final provider fields. No constructor sets them, so each field must be assigned
 * before get() runs, or the call throws a NullPointerException.
 */
package com.beldalix.domain.usecase.epreuve;

import com.beldalix.domain.repository.EpreuveRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class EpreuvePreinscriptionUseCase_Factory implements Factory<EpreuvePreinscriptionUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<EpreuveRepository> epreuveRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  @Override
  public EpreuvePreinscriptionUseCase get() {
    return new EpreuvePreinscriptionUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), epreuveRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
