/*
 * Creates a new ClubMembersFragmentUseCase on each get() call from two schedulers and the club,
 * licence and user repositories. All five provider fields are public and unset here, so they must
 * be filled before get(). They are read schedulers first, matching the use case constructor.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.UserRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ClubMembersFragmentUseCase_Factory implements Factory<ClubMembersFragmentUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;

  @Override
  public ClubMembersFragmentUseCase get() {
    return new ClubMembersFragmentUseCase(
        subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get(), licenceRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
