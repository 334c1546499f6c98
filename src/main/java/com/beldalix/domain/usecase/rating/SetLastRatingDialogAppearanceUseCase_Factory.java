/*
 * Builds SetLastRatingDialogAppearanceUseCase from a user repository provider and two scheduler
 * providers held in public fields.
 */
package com.beldalix.domain.usecase.rating;

import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SetLastRatingDialogAppearanceUseCase_Factory implements Factory<SetLastRatingDialogAppearanceUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public SetLastRatingDialogAppearanceUseCase get() {
    // No constructor sets the fields, so all three must be assigned before get(); a null one makes
    // this line throw NullPointerException.
    return new SetLastRatingDialogAppearanceUseCase(userRepositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
