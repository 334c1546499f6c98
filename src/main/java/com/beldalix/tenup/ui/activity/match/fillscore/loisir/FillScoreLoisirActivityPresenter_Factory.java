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

/**
 * Creates a FillScoreLoisirActivityPresenter from ten providers; unlike the libre variant it takes
 * IsFirstChallengeValidationUseCase.
 */
public final class FillScoreLoisirActivityPresenter_Factory implements Factory<FillScoreLoisirActivityPresenter> {
  /**
   * All ten fields must be set before get(), because nothing here assigns them.
   */
  public Provider<FillScoreLoisirActivityContract.View> view;

  public Provider<CreateChallengeMatchUseCase> createChallengeMatchUseCase;

  public Provider<UpdateMatchScoreUseCase> updateMatchScoreUseCase;

  public Provider<IsFirstChallengeValidationUseCase> isFirstChallengeValidationUseCase;

  public Provider<GetLeisureMatchUseCase> getLeisureMatchUseCase;

  public Provider<GetUserUseCase> getUserUseCase;

  public Provider<RespondLeisureMatchScoreUseCase> respondLeisureMatchScoreUseCase;

  public Provider<Context> context;

  public Provider<NetModule.FftErrorManager> fftErrorManager;

  public Provider<TrackingPlan> trackingPlan;

  @Override
  public FillScoreLoisirActivityPresenter get() {
    // The fourth argument is the first-validation use case, so its slot differs from the libre
    // factory even though the other types line up.
    return new FillScoreLoisirActivityPresenter(view.get(), createChallengeMatchUseCase.get(), updateMatchScoreUseCase.get(), isFirstChallengeValidationUseCase.get(), getLeisureMatchUseCase.get(), getUserUseCase.get(), respondLeisureMatchScoreUseCase.get(), context.get(), fftErrorManager.get(), trackingPlan.get());
  }
}
