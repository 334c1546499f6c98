/*
 * Creates a new GetUserChallengesUseCase on each get() call from five providers: the challenge,
 * user and filters repositories plus the subscribe and observe schedulers. The providers are set
 * once, by the constructor or the static create(), and held in final fields. get() pulls one value
 * from each in the order the use case constructor takes them, so adding a dependency means
 * changing the fields, constructor, create() and get() together.
 */
package com.beldalix.domain.usecase.challenge;

import com.beldalix.domain.repository.ChallengeRepository;
import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserChallengesUseCase_Factory implements Factory<GetUserChallengesUseCase> {
  public final Provider<ChallengeRepository> challengeRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetUserChallengesUseCase_Factory(Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.challengeRepositoryProvider = challengeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserChallengesUseCase get() {
    // Arguments are evaluated left to right, so the repositories are queried first and the
    // schedulers last. The two scheduler providers share a type and must stay in this order.
    return new GetUserChallengesUseCase(
        challengeRepositoryProvider.get(),
        userRepositoryProvider.get(),
        filtersRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }

  public static GetUserChallengesUseCase_Factory create(
      Provider<ChallengeRepository> challengeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserChallengesUseCase_Factory(challengeRepositoryProvider, userRepositoryProvider, filtersRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
