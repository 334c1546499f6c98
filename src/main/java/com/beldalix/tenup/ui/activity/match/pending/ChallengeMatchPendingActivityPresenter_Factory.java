/*
 * Assembles a ChallengeMatchPendingActivityPresenter from thirteen providers. These supply the
 * view, nine use cases for leisure matches, the user, rankings and competitor info, an Android
 * Context, the FftErrorManager from NetModule, and a TrackingPlan. Each get() reads every provider
 * once and builds a new presenter, so nothing is cached between calls.
 */
package com.beldalix.tenup.ui.activity.match.pending;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.challenge.AcceptLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.CancelLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.GetLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.RemoveLeisureMatchUseCase;
import com.beldalix.domain.usecase.challenge.RespondLeisureMatchScoreUseCase;
import com.beldalix.domain.usecase.challenge.UpdateChallengeMatchUseCase;
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.statistics.GetMatchUsersPracticeRankingUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeMatchPendingActivityPresenter_Factory implements Factory<ChallengeMatchPendingActivityPresenter> {
  /**
   * Every provider field must be set before get(); an unset field throws NullPointerException and
   * a value of the wrong type throws ClassCastException.
   */
  public Provider viewProvider;

  public Provider getLeisureMatchUseCaseProvider;

  public Provider getUserUseCaseProvider;

  public Provider removeLeisureMatchUseCaseProvider;

  public Provider cancelLeisureMatchUseCaseProvider;

  public Provider acceptLeisureMatchUseCaseProvider;

  public Provider respondLeisureMatchScoreUseCaseProvider;

  public Provider updateChallengeMatchUseCaseProvider;

  public Provider getMatchUsersPracticeRankingUseCaseProvider;

  public Provider getCompetiteurInfoUseCaseProvider;

  public Provider contextProvider;

  /**
   * Supplies NetModule.FftErrorManager, the nested type of NetModule that the presenter's
   * constructor expects.
   */
  public Provider fftErrorManagerProvider;

  public Provider trackingPlanProvider;

  @Override
  public ChallengeMatchPendingActivityPresenter get(){

        // Argument order matches the field order, and swapping two entries of different types
        // would fail at the cast, not at compile time.
        return new ChallengeMatchPendingActivityPresenter((ChallengeMatchPendingActivityContract.View) viewProvider.get(), (GetLeisureMatchUseCase) getLeisureMatchUseCaseProvider.get(), (GetUserUseCase) getUserUseCaseProvider.get(), (RemoveLeisureMatchUseCase) removeLeisureMatchUseCaseProvider.get(), (CancelLeisureMatchUseCase) cancelLeisureMatchUseCaseProvider.get(), (AcceptLeisureMatchUseCase) acceptLeisureMatchUseCaseProvider.get(), (RespondLeisureMatchScoreUseCase) respondLeisureMatchScoreUseCaseProvider.get(), (UpdateChallengeMatchUseCase) updateChallengeMatchUseCaseProvider.get(), (GetMatchUsersPracticeRankingUseCase) getMatchUsersPracticeRankingUseCaseProvider.get(), (GetCompetiteurInfoUseCase) getCompetiteurInfoUseCaseProvider.get(), (Context) contextProvider.get(), (NetModule.FftErrorManager) fftErrorManagerProvider.get(), (TrackingPlan) trackingPlanProvider.get());
  }
}
