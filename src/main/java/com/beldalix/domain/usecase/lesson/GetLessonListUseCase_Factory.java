/*
 * Creates a new GetLessonListUseCase on every get() from four repository providers and two
 * scheduler providers, read in field order. The fields are public and no constructor sets them.
 * Whoever builds this factory must fill all six first, because get() calls get() on each.
 */
package com.beldalix.domain.usecase.lesson;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.LessonRepository;
import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLessonListUseCase_Factory implements Factory<GetLessonListUseCase> {
  public Provider<LessonRepository> lessonRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetLessonListUseCase get() {
    return new GetLessonListUseCase(lessonRepositoryProvider.get(), userRepositoryProvider.get(), clubRepositoryProvider.get(), licenceRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
