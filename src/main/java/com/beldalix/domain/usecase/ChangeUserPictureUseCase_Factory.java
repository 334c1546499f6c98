/*
 * Builds ChangeUserPictureUseCase objects for Dagger from a UserRepository and two RxJava
 * schedulers. The constructor or create() captures the three providers once. get() then resolves
 * all three on each call and passes them in the order the use case constructor expects.
 */
package com.beldalix.domain.usecase;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChangeUserPictureUseCase_Factory implements Factory<ChangeUserPictureUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  public ChangeUserPictureUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public ChangeUserPictureUseCase get() {
    // Both schedulers have the type Scheduler, so swapping the subscribe and observe providers
    // would still compile. It would silently hand each scheduler to the other constructor slot.
    return new ChangeUserPictureUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static ChangeUserPictureUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new ChangeUserPictureUseCase_Factory(userRepositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
