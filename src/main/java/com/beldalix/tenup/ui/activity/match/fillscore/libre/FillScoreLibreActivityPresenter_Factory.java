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

/**
 * Creates a FillScoreLibreActivityPresenter from ten providers; unlike the loisir variant it takes
 * ValidateMatchLibreScoreUseCase.
 */
public final class FillScoreLibreActivityPresenter_Factory implements Factory<FillScoreLibreActivityPresenter> {
  /**
   * Every provider field must be assigned before get(); a missing one fails at that call, not
   * earlier.
   */
  public Provider<FillScoreLibreActivityContract.View> view;

  public Provider<CreateChallengeMatchUseCase> createChallengeMatchUseCase;

  public Provider<UpdateMatchScoreUseCase> updateMatchScoreUseCase;

  public Provider<GetLeisureMatchUseCase> getLeisureMatchUseCase;

  public Provider<GetUserUseCase> getUserUseCase;

  public Provider<RespondLeisureMatchScoreUseCase> respondLeisureMatchScoreUseCase;

  public Provider<ValidateMatchLibreScoreUseCase> validateMatchLibreScoreUseCase;

  public Provider<Context> context;

  public Provider<NetModule.FftErrorManager> fftErrorManager;

  public Provider<TrackingPlan> trackingPlan;

  @Override
  public FillScoreLibreActivityPresenter get() {
    // The arguments follow the constructor's parameter order, with the view first and the tracking
    // plan last.
    return new FillScoreLibreActivityPresenter(view.get(), createChallengeMatchUseCase.get(), updateMatchScoreUseCase.get(), getLeisureMatchUseCase.get(), getUserUseCase.get(), respondLeisureMatchScoreUseCase.get(), validateMatchLibreScoreUseCase.get(), context.get(), fftErrorManager.get(), trackingPlan.get());
  }
}
