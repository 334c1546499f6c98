/*
 * Creates FillScoreLibreActivityPresenter instances for Dagger from ten providers: the view, six
 * match and user use cases, a context, the error manager and the tracking plan. The provider
 * fields are public and no constructor sets them, so all must be set before get, or the call fails
 * with a NullPointerException. Each get call reads every provider again and returns a new
 * presenter.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.libre;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase;
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase;
import com.beldalix.domain.usecase.challenge.UpdateMatchScoreUseCase;
import com.beldalix.domain.usecase.challenge.ValidateMatchLibreScoreUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FillScoreLibreActivityPresenter_Factory implements Factory<FillScoreLibreActivityPresenter> {
  public Provider<FillScoreLibreActivityContract.View> viewProvider;

  public Provider<CreateChallengeMatchUseCase> createChallengeMatchUseCaseProvider;

  public Provider<UpdateMatchScoreUseCase> updateMatchScoreUseCaseProvider;

  public Provider<GetLeisureMatchUseCase> getLeisureMatchUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<RespondLeisureMatchScoreUseCase> respondLeisureMatchScoreUseCaseProvider;

  public Provider<ValidateMatchLibreScoreUseCase> validateMatchLibreScoreUseCaseProvider;

  public Provider<Context> contextProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public FillScoreLibreActivityPresenter get() {
    // Arguments follow the presenter constructor's parameter order. Unlike the loisir variant, the
    // seventh argument is the score validation use case, and no first-challenge check is passed.
    return new FillScoreLibreActivityPresenter(viewProvider.get(), createChallengeMatchUseCaseProvider.get(), updateMatchScoreUseCaseProvider.get(), getLeisureMatchUseCaseProvider.get(), getUserUseCaseProvider.get(), respondLeisureMatchScoreUseCaseProvider.get(), validateMatchLibreScoreUseCaseProvider.get(), contextProvider.get(), fftErrorManagerProvider.get(), trackingPlanProvider.get());
  }
}
