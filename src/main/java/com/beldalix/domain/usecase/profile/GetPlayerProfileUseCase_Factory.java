/*
 * Creates a GetPlayerProfileUseCase on every get() from the user repository and the io and main
 * schedulers. All of them come from public provider fields that must be assigned before use.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerProfileUseCase_Factory implements Factory<GetPlayerProfileUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPlayerProfileUseCase get() {
    return new GetPlayerProfileUseCase(userRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
