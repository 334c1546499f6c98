/*
 * Constructs a CompetitionFragmentPresenter on each get() call from thirteen providers: the view
 * and Context, six competition and session use cases, an FftErrorManager, SharedPreferences, the
 * FFTAPIService, a CacheDataSource and the TrackingPlan. The factory holds no built presenter, so
 * every get() call asks every provider again and yields a new presenter.
 */
package com.beldalix.tenup.ui.fragment.competition;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTAPIService;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.competition.GetCompetitionFiltersUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.competition.SearchCompetitionsUseCase;
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase;
import com.beldalix.domain.usecase.competition.UpdateLastCompetitionFiltersUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitionFragmentPresenter_Factory implements Factory<CompetitionFragmentPresenter> {
  public Provider<CompetitionFragmentContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public Provider<SearchCompetitionsUseCase> searchCompetitionsUseCaseProvider;

  public Provider<ToggleCompetitionFavoriteUseCase> toggleCompetitionFavoriteUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<GetCompetitionFiltersUseCase> getCompetitionFiltersUseCaseProvider;

  public Provider<UpdateLastCompetitionFiltersUseCase> updateLastCompetitionFiltersUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<FFTAPIService> fftApiServiceProvider;

  /**
   * Despite its long name, this provider only has to return a CacheDataSource; its value fills the
   * twelfth constructor argument.
   */
  public Provider<CacheDataSource> competitionRefFamilleTournoiListeDataSourceProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  /**
   * Java evaluates these arguments left to right, so the thirteen providers are called in
   * constructor parameter order, and a null provider field throws NullPointerException before the
   * presenter exists.
   */
  @Override
  public CompetitionFragmentPresenter get() {
    return new CompetitionFragmentPresenter(viewProvider.get(), contextProvider.get(),
        getUserPositionUseCaseProvider.get(), searchCompetitionsUseCaseProvider.get(),
        toggleCompetitionFavoriteUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(),
        getCompetitionFiltersUseCaseProvider.get(),
        updateLastCompetitionFiltersUseCaseProvider.get(), fftErrorManagerProvider.get(),
        sharedPreferencesProvider.get(), fftApiServiceProvider.get(), competitionRefFamilleTournoiListeDataSourceProvider.get(),
        trackingPlanProvider.get());
  }
}
