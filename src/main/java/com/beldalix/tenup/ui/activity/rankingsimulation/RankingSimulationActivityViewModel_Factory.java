/*
 * Supplies RankingSimulationActivityViewModel instances. The two providers are fixed when the
 * factory is built, through either the constructor or the static create. Each get() then reads
 * both providers and builds a new view model from the ranking-simulation use case and the error
 * manager.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation;

import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RankingSimulationActivityViewModel_Factory implements Factory<RankingSimulationActivityViewModel> {
  public final Provider<GetUserRankingSimulationUseCase> getUserRankingSimulationUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  // Stores the providers without resolving them, so no dependency is fetched until get() runs.
  public RankingSimulationActivityViewModel_Factory(
      Provider<GetUserRankingSimulationUseCase> getUserRankingSimulationUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider) {
    this.getUserRankingSimulationUseCaseProvider = getUserRankingSimulationUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
  }

  @Override
  public RankingSimulationActivityViewModel get() {
    // A new view model comes from every call; whether the two dependencies are shared between view
    // models depends on their providers.
    return new RankingSimulationActivityViewModel(getUserRankingSimulationUseCaseProvider.get(), fftErrorManagerProvider.get());
  }

  // Equivalent to the constructor; it gives callers a static way to build the factory.
  public static RankingSimulationActivityViewModel_Factory create(
      Provider<GetUserRankingSimulationUseCase> getUserRankingSimulationUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider) {
    return new RankingSimulationActivityViewModel_Factory(getUserRankingSimulationUseCaseProvider, fftErrorManagerProvider);
  }
}
