/*
 * Assembles GetMrtSearchCriteriasUseCase for Dagger from two other use cases, a filters repository
 * and two schedulers. The user position and connected user city use cases also arrive as
 * providers, so the factories that supply them can be passed straight in, since a Dagger Factory
 * is itself a Provider. The constructor stores all five providers, and they are read only when
 * get() runs.
 */
package com.beldalix.domain.usecase.terrain;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetMrtSearchCriteriasUseCase_Factory implements Factory<GetMrtSearchCriteriasUseCase> {
  public final Provider<GetUserPositionUseCase> userPositionUseCaseProvider;

  public final Provider<FiltersRepository> filtersRepositoryProvider;

  public final Provider<GetConnectedUserCityUseCase> connectedUserCityUseCaseProvider;

  public final Provider<Scheduler> subscribeSchedulerProvider;

  public final Provider<Scheduler> observeSchedulerProvider;

  /**
   * Misordered parameters of distinct types fail to compile, but the two Scheduler providers would
   * be swapped silently. Keep their order aligned with create() and get().
   */
  public GetMrtSearchCriteriasUseCase_Factory(
      Provider<GetUserPositionUseCase> userPositionUseCaseProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<GetConnectedUserCityUseCase> connectedUserCityUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.userPositionUseCaseProvider = userPositionUseCaseProvider;
    this.filtersRepositoryProvider = filtersRepositoryProvider;
    this.connectedUserCityUseCaseProvider = connectedUserCityUseCaseProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public GetMrtSearchCriteriasUseCase get() {
    // Each call also resolves both nested use cases anew, so whether they are fresh objects
    // follows from their own bindings.
    return new GetMrtSearchCriteriasUseCase(userPositionUseCaseProvider.get(), filtersRepositoryProvider.get(), connectedUserCityUseCaseProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static GetMrtSearchCriteriasUseCase_Factory create(
      Provider<GetUserPositionUseCase> userPositionUseCaseProvider,
      Provider<FiltersRepository> filtersRepositoryProvider,
      Provider<GetConnectedUserCityUseCase> connectedUserCityUseCaseProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new GetMrtSearchCriteriasUseCase_Factory(userPositionUseCaseProvider, filtersRepositoryProvider, connectedUserCityUseCaseProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }
}
