/*
 * Builds a GetUserAgendaUseCase from a user repository, a lesson repository, a
 * GetUserChallengesUseCase and two RxJava schedulers. Its five providers are public mutable fields
 * with no constructor, so callers must fill every field before get() is first used.
 */
package com.beldalix.domain.usecase.agenda;

import com.beldalix.domain.repository.LessonRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserAgendaUseCase_Factory implements Factory<GetUserAgendaUseCase> {
  public Provider<UserRepository> userRepositoryProvider;

  public Provider<LessonRepository> lessonRepositoryProvider;

  /**
   * The challenges dependency is itself a use case, obtained through a provider like the
   * repositories, so whatever that provider returns is passed in as is.
   */
  public Provider<GetUserChallengesUseCase> getUserChallengesUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetUserAgendaUseCase get() {
    // Providers resolve left to right once per call; any unset field throws NullPointerException,
    // and no built instance is reused.
    return new GetUserAgendaUseCase(
        userRepositoryProvider.get(),
        lessonRepositoryProvider.get(),
        getUserChallengesUseCaseProvider.get(),
        ioSchedulerProvider.get(),
        mainSchedulerProvider.get());
  }
}
