/*
 * Builds GetPictureUseCase instances from two scheduler providers and a ClubRepository provider.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPictureUseCase_Factory implements Factory<GetPictureUseCase> {
  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  /**
   * Each call reads all three providers, which must already be set, and returns a new use case
   * built from the subscribe scheduler, the observe scheduler and the repository.
   */
  @Override
  public GetPictureUseCase get() {
    return new GetPictureUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
  }
}
