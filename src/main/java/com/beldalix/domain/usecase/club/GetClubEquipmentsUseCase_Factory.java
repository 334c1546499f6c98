/*
 * Makes a new GetClubEquipmentsUseCase on each get() call from two schedulers, an Android Context,
 * the club and filters repositories, and a GetPictureUseCase. The six provider fields are public
 * and there is no constructor, so each must be assigned before get() or it throws
 * NullPointerException.
 */
package com.beldalix.domain.usecase.club;

import android.content.Context;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.FiltersRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubEquipmentsUseCase_Factory implements Factory<GetClubEquipmentsUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<Context> contextProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  public Provider<GetPictureUseCase> getPictureUseCaseProvider;

  @Override
  public GetClubEquipmentsUseCase get() {
    return new GetClubEquipmentsUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), contextProvider.get(), clubRepositoryProvider.get(),
        filtersRepositoryProvider.get(), getPictureUseCaseProvider.get());
  }
}
