/*
 * Supplies GetFileUseCase instances for Dagger, combining a file repository with an Android
 * Context and two schedulers. The providers are stored at construction and resolved on every get()
 * call to build a new use case.
 */
package com.beldalix.domain.usecase.file;

import android.content.Context;

import com.beldalix.domain.repository.FileRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetFileUseCase_Factory implements Factory<GetFileUseCase> {
  public final Provider<FileRepository> fileRepositoryProvider;

  /**
   * Provider<Context> is resolved on each get(), so the Context passed to the use case is whatever
   * that binding yields at call time, not one captured when the factory was built.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetFileUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<Context> contextProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.contextProvider = contextProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static GetFileUseCase_Factory create(Provider<FileRepository> fileRepositoryProvider,
      Provider<Context> contextProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetFileUseCase_Factory(fileRepositoryProvider, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  @Override
  public GetFileUseCase get() {
    return new GetFileUseCase(fileRepositoryProvider.get(), contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
