/*
 * Builds GetArticleHomeDisconnectedUseCase instances for Dagger from three injected providers: a
 * HomeRepository provider and two Scheduler providers. The constructor or create stores the
 * providers once. Each get() then pulls a value from every provider and calls the use case
 * constructor, so every call builds a fresh use case.
 */
package com.beldalix.domain.usecase.home;

import com.beldalix.domain.repository.home.HomeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetArticleHomeDisconnectedUseCase_Factory implements Factory<GetArticleHomeDisconnectedUseCase> {
  public final Provider<HomeRepository> repositoryProvider;

  public final Provider<Scheduler> workerProvider;

  public final Provider<Scheduler> uiProvider;

  public GetArticleHomeDisconnectedUseCase_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.workerProvider = workerProvider;
    this.uiProvider = uiProvider;
  }

  /**
   * Each provider is asked once per call, in constructor order: repository, worker scheduler,
   * UI scheduler. Swapping the two scheduler providers still compiles but swaps their roles.
   */
  @Override
  public GetArticleHomeDisconnectedUseCase get() {
    return new GetArticleHomeDisconnectedUseCase(repositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }

  /**
   * Static shortcut that passes its arguments unchanged to the constructor, so worker comes before
   * UI here too.
   */
  public static GetArticleHomeDisconnectedUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider, Provider<Scheduler> workerProvider,
      Provider<Scheduler> uiProvider) {
    return new GetArticleHomeDisconnectedUseCase_Factory(repositoryProvider, workerProvider, uiProvider);
  }
}
