/*
 * Creates TournoiFavoritesViewModel instances from four providers that the constructor stores once
 * in final fields. Because create() and the constructor both take all four providers, this factory
 * cannot be left half-filled. get() resolves each provider again on every call and passes the
 * values in order: favorites lookup, favorite toggle, error manager and context.
 */
package com.beldalix.tenup.ui.activity.tournoi.favorite;

import android.content.Context;

import com.beldalix.domain.usecase.competition.GetCompetitionFavoritesUseCase;
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiFavoritesViewModel_Factory implements Factory<TournoiFavoritesViewModel> {
  public final Provider<GetCompetitionFavoritesUseCase> getCompetitionFavoritesUseCaseProvider;

  public final Provider<ToggleCompetitionFavoriteUseCase> toggleFavoriteUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  /**
   * The providers are stored without null checks. A null provider only fails later, with
   * NullPointerException, when get() calls it.
   */
  public TournoiFavoritesViewModel_Factory(
      Provider<GetCompetitionFavoritesUseCase> getCompetitionFavoritesUseCaseProvider,
      Provider<ToggleCompetitionFavoriteUseCase> toggleFavoriteUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    this.getCompetitionFavoritesUseCaseProvider = getCompetitionFavoritesUseCaseProvider;
    this.toggleFavoriteUseCaseProvider = toggleFavoriteUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static form of the constructor with the same parameter order. It caches nothing, so two calls
   * give two separate factories.
   */
  public static TournoiFavoritesViewModel_Factory create(
      Provider<GetCompetitionFavoritesUseCase> getCompetitionFavoritesUseCaseProvider,
      Provider<ToggleCompetitionFavoriteUseCase> toggleFavoriteUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    return new TournoiFavoritesViewModel_Factory(getCompetitionFavoritesUseCaseProvider, toggleFavoriteUseCaseProvider, fftErrorManagerProvider, contextProvider);
  }

  @Override
  public TournoiFavoritesViewModel get() {
    return new TournoiFavoritesViewModel(getCompetitionFavoritesUseCaseProvider.get(), toggleFavoriteUseCaseProvider.get(), fftErrorManagerProvider.get(), contextProvider.get());
  }
}
