/*
 * Produces GetLessonDetailsUseCase from six providers: lesson, user, club and licence repositories
 * plus worker and UI schedulers. No constructor is declared, so the public fields are assigned
 * from outside. All of them must be set before get() is called, because get() reads every one.
 */
package com.beldalix.domain.usecase.lesson;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.LessonRepository;
import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLessonDetailsUseCase_Factory implements Factory<GetLessonDetailsUseCase> {
  public Provider<LessonRepository> lessonRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public GetLessonDetailsUseCase get() {
    return new GetLessonDetailsUseCase(lessonRepositoryProvider.get(), userRepositoryProvider.get(), clubRepositoryProvider.get(), licenceRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
