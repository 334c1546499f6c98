/*
 * Builds a GetUserProfileUseCase from a user repository, the search-visibility use case, Android
 * SharedPreferences and two schedulers. The constructor and the create method only keep the five
 * providers. get() resolves each of them once and passes the values, in constructor order, to a
 * new use case on every call.
 */
package com.beldalix.domain.usecase.profile;

import android.content.SharedPreferences;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserProfileUseCase_Factory implements Factory<GetUserProfileUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider;

  /**
   * Provider for the Android preferences store handed to the use case; it is resolved only inside
   * get().
   */
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public GetUserProfileUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.searchVisibilityUseCaseProvider = searchVisibilityUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetUserProfileUseCase get() {
    // The two scheduler providers share one type, so only their position tells them apart:
    // subscribe scheduler fourth, observe scheduler fifth.
    return new GetUserProfileUseCase(userRepositoryProvider.get(), searchVisibilityUseCaseProvider.get(), sharedPreferencesProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  /**
   * Same result as calling the constructor; no provider is read here.
   */
  public static GetUserProfileUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetSearchVisibilityUseCase> searchVisibilityUseCaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetUserProfileUseCase_Factory(userRepositoryProvider, searchVisibilityUseCaseProvider, sharedPreferencesProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
