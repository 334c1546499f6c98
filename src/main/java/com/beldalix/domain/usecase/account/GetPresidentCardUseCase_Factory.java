/*
 * Builds a GetPresidentCardUseCase from a card file repository, an Android Context and two RxJava
 * schedulers, each drawn from its own provider. The providers are public mutable fields with no
 * constructor, so all four must be set before get() runs.
 */
package com.beldalix.domain.usecase.account;

import android.content.Context;

import com.beldalix.domain.repository.CardFileRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPresidentCardUseCase_Factory implements Factory<GetPresidentCardUseCase> {
  public Provider<CardFileRepository> cardFileRepositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPresidentCardUseCase get() {
    // No instance is kept, so each call resolves all four providers left to right and builds a new
    // use case; any field still null throws NullPointerException here.
    return new GetPresidentCardUseCase(
        cardFileRepositoryProvider.get(),
        contextProvider.get(),
        ioSchedulerProvider.get(),
        mainSchedulerProvider.get());
  }
}
