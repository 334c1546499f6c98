/*
 * Creates GetPracticesSortedUseCase from two profile use cases (user and player), a filters
 * repository, a user repository and two schedulers. All of them are read from public provider
 * fields when get() is called.
 */
package com.beldalix.domain.usecase.statistics;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.profile.GetPlayerProfileUseCase;
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPracticesSortedUseCase_Factory implements Factory<GetPracticesSortedUseCase> {
  public Provider<GetUserProfileUseCase> userProfileUseCaseProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<GetPlayerProfileUseCase> playerProfileUseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetPracticesSortedUseCase get() {
    // The user profile provider comes first and the player profile provider fourth. Every position
    // has its own type except the two schedulers, and all six fields must be set beforehand.
    return new GetPracticesSortedUseCase(userProfileUseCaseProvider.get(), filtersRepositoryProvider.get(), userRepositoryProvider.get(), playerProfileUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
