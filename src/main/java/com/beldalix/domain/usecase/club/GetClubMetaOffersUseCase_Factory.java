/*
 * Builds a new GetClubMetaOffersUseCase on each get() call from two schedulers, a club repository,
 * GetMillesimeEnCoursUseCase, GetPictureUseCase and IsPpinoMemberOfTheClubUseCase. The six public
 * provider fields are read in declaration order and none is set here, so each must be assigned
 * before get() is called.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.usecase.GetMillesimeEnCoursUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubMetaOffersUseCase_Factory implements Factory<GetClubMetaOffersUseCase> {

  public Provider<Scheduler>                          subscribeSchedulerProvider;
  public Provider<Scheduler>                          observeSchedulerProvider;
  public Provider<ClubRepository>                     clubRepositoryProvider;
  public Provider<GetMillesimeEnCoursUseCase>         getMillesimeEnCoursUseCaseProvider;
  public Provider<GetPictureUseCase>                  getPictureUseCaseProvider;
  public Provider<IsPpinoMemberOfTheClubUseCase>      isPpinoMemberOfTheClubUseCaseProvider;

  @Override
  public GetClubMetaOffersUseCase get() {
    return new GetClubMetaOffersUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(),
        clubRepositoryProvider.get(), getMillesimeEnCoursUseCaseProvider.get(), getPictureUseCaseProvider.get(), isPpinoMemberOfTheClubUseCaseProvider.get());
  }
}
