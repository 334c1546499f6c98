/*
 * Builds UploadJustificatifUseCase instances from a ClubRepository provider and two scheduler
 * providers.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UploadJustificatifUseCase_Factory implements Factory<UploadJustificatifUseCase> {
  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  /**
   * The repository is passed first, then the subscribe and observe schedulers. All three fields
   * must be set before this runs, and each call gives a new instance.
   */
  @Override
  public UploadJustificatifUseCase get() {
    return new UploadJustificatifUseCase(clubRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
