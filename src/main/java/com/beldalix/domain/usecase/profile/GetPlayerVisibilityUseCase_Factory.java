/*
 * Supplies GetPlayerVisibilityUseCase instances from user and club repository providers plus the
 * io and main schedulers. The constructor, also reached through create(), keeps the four final
 * provider references. get() asks each provider for a value and builds a separate use case on
 * every call.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPlayerVisibilityUseCase_Factory implements Factory<GetPlayerVisibilityUseCase> {
  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public GetPlayerVisibilityUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ClubRepository> clubRepositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetPlayerVisibilityUseCase get() {
    // Repositories go first, then schedulers. The two scheduler arguments share a type, so their
    // order must be kept by hand to match the use case constructor.
    return new GetPlayerVisibilityUseCase(userRepositoryProvider.get(), clubRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * No validation happens here; a null argument only surfaces as a NullPointerException when get()
   * runs.
   */
  public static GetPlayerVisibilityUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<ClubRepository> clubRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new GetPlayerVisibilityUseCase_Factory(userRepositoryProvider, clubRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }
}
