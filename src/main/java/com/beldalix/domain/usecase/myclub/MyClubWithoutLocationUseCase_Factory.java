/*
 * Constructs MyClubWithoutLocationUseCase for Dagger from two other use cases, GetUserUseCase and
 * GetMemberClubsUseCase, plus a worker Scheduler and a post Scheduler. The constructor or create
 * stores the four providers once in final fields. Each get() asks every provider for a value and
 * builds a new use case, so this use case is composed from other use cases rather than from
 * repositories.
 */
package com.beldalix.domain.usecase.myclub;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyClubWithoutLocationUseCase_Factory implements Factory<MyClubWithoutLocationUseCase> {
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  /**
   * Scheduler passed third; the field names, not the types, separate it from the post scheduler
   * below.
   */
  public final Provider<Scheduler> workerSchedulerProvider;

  public final Provider<Scheduler> postSchedulerProvider;

  public MyClubWithoutLocationUseCase_Factory(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getMemberClubsUseCaseProvider = getMemberClubsUseCaseProvider;
    this.workerSchedulerProvider = workerSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  /**
   * Four providers resolved in order: user use case, member clubs use case, worker scheduler,
   * post scheduler. The schedulers share a type, so the compiler does not check their order.
   */
  @Override
  public MyClubWithoutLocationUseCase get() {
    return new MyClubWithoutLocationUseCase(getUserUseCaseProvider.get(), getMemberClubsUseCaseProvider.get(), workerSchedulerProvider.get(), postSchedulerProvider.get());
  }

  /**
   * Calls the constructor with its four arguments unchanged and in the same order.
   */
  public static MyClubWithoutLocationUseCase_Factory create(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<Scheduler> workerSchedulerProvider, Provider<Scheduler> postSchedulerProvider) {
    return new MyClubWithoutLocationUseCase_Factory(getUserUseCaseProvider, getMemberClubsUseCaseProvider, workerSchedulerProvider, postSchedulerProvider);
  }
}
