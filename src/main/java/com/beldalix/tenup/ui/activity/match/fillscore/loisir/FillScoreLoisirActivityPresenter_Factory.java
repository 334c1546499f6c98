/*
 * Creates FillScoreLoisirActivityPresenter instances for Dagger from ten providers. These are the
 * view, six use cases, a context, the error manager and the tracking plan; the use cases create,
 * score, fetch and answer leisure matches, find the user and check for a first challenge. No
 * constructor sets the public provider fields, so each must be assigned before get is called.
 * Every get call reads all providers anew and builds a separate presenter.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase;
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.IsFirstChallengeValidationUseCase;
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase;
import com.beldalix.domain.usecase.challenge.UpdateMatchScoreUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FillScoreLoisirActivityPresenter_Factory implements Factory<FillScoreLoisirActivityPresenter> {
  public Provider<FillScoreLoisirActivityContract.View> viewProvider;

  public Provider<CreateChallengeMatchUseCase> createChallengeMatchUseCaseProvider;

  public Provider<UpdateMatchScoreUseCase> updateMatchScoreUseCaseProvider;

  public Provider<IsFirstChallengeValidationUseCase> isFirstChallengeValidationUseCaseProvider;

  public Provider<GetLeisureMatchUseCase> getLeisureMatchUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<RespondLeisureMatchScoreUseCase> respondLeisureMatchScoreUseCaseProvider;

  public Provider<Context> contextProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public FillScoreLoisirActivityPresenter get() {
    // The first-challenge validation use case goes fourth, before the leisure match and user use
    // cases. The order must match the presenter constructor exactly.
    return new FillScoreLoisirActivityPresenter(viewProvider.get(), createChallengeMatchUseCaseProvider.get(), updateMatchScoreUseCaseProvider.get(), isFirstChallengeValidationUseCaseProvider.get(), getLeisureMatchUseCaseProvider.get(), getUserUseCaseProvider.get(), respondLeisureMatchScoreUseCaseProvider.get(), contextProvider.get(), fftErrorManagerProvider.get(), trackingPlanProvider.get());
  }
}
