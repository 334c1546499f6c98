/*
 * Builds a GetDirigeantCardUseCase from a card file repository, an Android Context and two RxJava
 * schedulers, each drawn from its own provider. The four providers sit in public mutable fields
 * and there is no constructor, so every field must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.account;

import android.content.Context;

import com.beldalix.domain.repository.CardFileRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetDirigeantCardUseCase_Factory implements Factory<GetDirigeantCardUseCase> {
  public Provider<CardFileRepository> cardFileRepositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetDirigeantCardUseCase get() {
    // Each provider is resolved once per call, left to right. Nothing is cached, so each call
    // builds a new use case, and a field still null throws NullPointerException here.
    return new GetDirigeantCardUseCase(
        cardFileRepositoryProvider.get(),
        contextProvider.get(),
        ioSchedulerProvider.get(),
        mainSchedulerProvider.get());
  }
}
