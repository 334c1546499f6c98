/*
 * Builds a new IsTakeLicenseOpenUseCase from a UserRepository, a GetMillesimeUseCase, an Android
 * Context and the worker and ui Schedulers, fetched from five public provider fields on each get()
 * call.
 */
package com.beldalix.domain.usecase;

import android.content.Context;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class IsTakeLicenseOpenUseCase_Factory implements Factory<IsTakeLicenseOpenUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<GetMillesimeUseCase> getMillesimeUseCaseProvider;

  public Provider<Context> contextProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public IsTakeLicenseOpenUseCase get() {
    // The GetMillesimeUseCase comes from its own provider, so this use case receives another use
    // case as a dependency.
    return new IsTakeLicenseOpenUseCase(userRepositoryProvider.get(), getMillesimeUseCaseProvider.get(), contextProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
