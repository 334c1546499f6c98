/*
 * Returns a new GetProfileSearchVisibilityUseCase on each get(), built from a
 * GetSearchVisibilityUseCase and the io and main schedulers. These are taken from public provider
 * fields assigned before the call.
 */
package com.beldalix.domain.usecase.profile;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetProfileSearchVisibilityUseCase_Factory implements Factory<GetProfileSearchVisibilityUseCase> {
  public Provider<GetSearchVisibilityUseCase> getSearchVisibilityUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetProfileSearchVisibilityUseCase get() {
    return new GetProfileSearchVisibilityUseCase(getSearchVisibilityUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
