package com.beldalix.domain.usecase.myclub;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Factory whose dependencies are other use cases, not repositories. Each get() asks those
 * providers again, so it may build new nested use cases.
 */
public final class MyClubWithoutLocationUseCase_Factory implements Factory<MyClubWithoutLocationUseCase> {
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public MyClubWithoutLocationUseCase_Factory(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getMemberClubsUseCaseProvider = getMemberClubsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * Four providers resolved in order: user use case, member clubs use case, first scheduler,
   * second scheduler. The schedulers share a type and differ only by position.
   */
  @Override
  public MyClubWithoutLocationUseCase get() {
    return new MyClubWithoutLocationUseCase(getUserUseCaseProvider.get(), getMemberClubsUseCaseProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Wraps the providers; none is resolved here.
   */
  public static MyClubWithoutLocationUseCase_Factory create(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    return new MyClubWithoutLocationUseCase_Factory(getUserUseCaseProvider, getMemberClubsUseCaseProvider, schedulerProvider, secondSchedulerProvider);
  }
}
