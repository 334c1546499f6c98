/*
 * Builds GetUserMembreForClubUseCase instances from five dependencies: two RxJava schedulers, a
 * GetConnectedUserPpino, a club repository and an Android Context. The providers are set once, by
 * the constructor or create(), in final fields. Each get() call resolves all five in that fixed
 * order and passes them positionally to the use case constructor.
 */
package com.beldalix.domain.usecase.cart;

import android.content.Context;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetUserMembreForClubUseCase_Factory implements Factory<GetUserMembreForClubUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  /**
   * This dependency is a class from the competition use case package rather than a repository,
   * supplied through a provider like the rest.
   */
  public final Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider;

  public final Provider<ClubRepository> clubRepositoryProvider;

  public final Provider<Context> contextProvider;

  /**
   * Parameter order must match the use case constructor exactly. The two scheduler providers share
   * a type and cannot be told apart by the compiler, so swapping them still compiles.
   */
  public GetUserMembreForClubUseCase_Factory(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Context> contextProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.getConnectedUserPpinoProvider = getConnectedUserPpinoProvider;
    this.clubRepositoryProvider = clubRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Only wraps the constructor with the same five arguments in the same order, checking none of
   * them for null.
   */
  public static GetUserMembreForClubUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<GetConnectedUserPpino> getConnectedUserPpinoProvider,
      Provider<ClubRepository> clubRepositoryProvider,
      Provider<Context> contextProvider) {
    return new GetUserMembreForClubUseCase_Factory(
        ioSchedulerProvider,
        mainSchedulerProvider,
        getConnectedUserPpinoProvider,
        clubRepositoryProvider,
        contextProvider);
  }

  @Override
  public GetUserMembreForClubUseCase get() {
    // Providers are resolved left to right once per call, and no use case is retained. A provider
    // that hands back a shared Context or repository shares that object across every use case
    // built here.
    return new GetUserMembreForClubUseCase(
        ioSchedulerProvider.get(),
        mainSchedulerProvider.get(),
        getConnectedUserPpinoProvider.get(),
        clubRepositoryProvider.get(),
        contextProvider.get());
  }
}
