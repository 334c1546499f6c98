/*
 * Builds a new TournoiActivityPresenter on each get() call. It takes one value from each of the
 * seven providers and passes them in constructor order: view, context, user lookup, competition
 * lookup, favorite toggle, tracking plan and error manager.
 */
package com.beldalix.tenup.ui.activity.tournoi;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase;
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiActivityPresenter_Factory implements Factory<TournoiActivityPresenter> {
  /**
   * These public fields have no constructor to fill them, so all seven must be assigned before
   * get(). Any field left null makes get() throw NullPointerException.
   */
  public Provider<TournoiActivityContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetCompetitionUseCase> getCompetitionUseCaseProvider;

  public Provider<ToggleCompetitionFavoriteUseCase>
      toggleCompetitionFavoriteUseCaseProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public TournoiActivityPresenter get() {
    // Every provider is queried again on each call, so whether two presenters share a dependency
    // depends only on how that provider is scoped.
    return new TournoiActivityPresenter(
        viewProvider.get(),
        contextProvider.get(),
        getUserUseCaseProvider.get(),
        getCompetitionUseCaseProvider.get(),
        toggleCompetitionFavoriteUseCaseProvider.get(),
        trackingPlanProvider.get(),
        fftErrorManagerProvider.get());
  }
}
