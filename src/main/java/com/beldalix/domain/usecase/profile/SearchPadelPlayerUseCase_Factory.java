/*
 * Builds a SearchPadelPlayerUseCase from a CompetiteurRepository, an IsAFriendV2UseCase and two
 * schedulers. All four are read from public provider fields that the empty constructor leaves
 * unset.
 */
package com.beldalix.domain.usecase.profile;

import com.beldalix.domain.repository.CompetiteurRepository;
import com.beldalix.domain.usecase.friends.IsAFriendV2UseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SearchPadelPlayerUseCase_Factory implements Factory<SearchPadelPlayerUseCase> {
  public Provider<CompetiteurRepository> competiteurRepositoryProvider;

  public Provider<IsAFriendV2UseCase> isAFriendV2UseCaseProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public SearchPadelPlayerUseCase_Factory() {

  }

  @Override
  public SearchPadelPlayerUseCase get() {
    // All four fields are dereferenced here, so each must be assigned first; every call builds a
    // new use case.
    SearchPadelPlayerUseCase instance = new SearchPadelPlayerUseCase(competiteurRepositoryProvider.get(), isAFriendV2UseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
    return instance;
  }
}
