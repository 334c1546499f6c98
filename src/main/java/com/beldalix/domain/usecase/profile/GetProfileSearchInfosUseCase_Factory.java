/*
 * Builds a new GetProfileSearchInfosUseCase on each get() from a use case for the user's clubs
 * with visibility, a user address use case and the io and main schedulers. Each is held in a
 * public provider field that must be set first.
 */
package com.beldalix.domain.usecase.profile;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetProfileSearchInfosUseCase_Factory implements Factory<GetProfileSearchInfosUseCase> {
  public Provider<GetUserClubsWithVisibilityUseCase> getUserClubsWithVisibilityUseCaseProvider;

  public Provider<GetUserAddressUseCase> getUserAddressUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetProfileSearchInfosUseCase get() {
    return new GetProfileSearchInfosUseCase(getUserClubsWithVisibilityUseCaseProvider.get(), getUserAddressUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
