package com.beldalix.domain.usecase.home;

import com.beldalix.domain.repository.home.HomeRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Dagger factory for GetDataHomeConnectedUseCase. Each get() builds a fresh instance and resolves
 * all three providers again.
 */
public final class GetDataHomeConnectedUseCase_Factory implements Factory<GetDataHomeConnectedUseCase> {
  public final Provider<HomeRepository> repositoryProvider;

  public final Provider<Scheduler> schedulerProvider;

  public final Provider<Scheduler> secondSchedulerProvider;

  public GetDataHomeConnectedUseCase_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  /**
   * The two Scheduler providers share one type, so only argument order tells them apart; keep it
   * in step with the use case constructor.
   */
  @Override
  public GetDataHomeConnectedUseCase get() {
    return new GetDataHomeConnectedUseCase(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  /**
   * Wraps the providers without resolving them; resolution waits for get().
   */
  public static GetDataHomeConnectedUseCase_Factory create(
      Provider<HomeRepository> repositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    return new GetDataHomeConnectedUseCase_Factory(repositoryProvider, schedulerProvider, secondSchedulerProvider);
  }
}
