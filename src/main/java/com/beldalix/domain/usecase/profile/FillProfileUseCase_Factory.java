/*
 * Builds a new FillProfileUseCase on each get() from a GetUserProfileUseCase provider and two
 * scheduler providers. All three are public fields that must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.profile;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FillProfileUseCase_Factory implements Factory<FillProfileUseCase> {
  public Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public FillProfileUseCase get() {
    return new FillProfileUseCase(getUserProfileUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
