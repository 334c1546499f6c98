package com.beldalix.tenup.ui.activity.match.create;

import android.content.Context;

import com.beldalix.domain.usecase.GetMatchFormatsUseCase;
import com.beldalix.domain.usecase.GetTypesPracticeUseCase;
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase;
import com.beldalix.domain.usecase.challenge.CreateChallengeMatchUseCase;
import com.beldalix.domain.usecase.match.GetCivilityPlayerUseCase;
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.profile.GetPlayerUseCase;
import com.beldalix.domain.usecase.statistics.GetMatchUsersPracticeRankingUseCase;
import com.beldalix.domain.usecase.statistics.GetUserLastPracticeRankLabelUseCase;
import com.beldalix.domain.usecase.statistics.GetUserPracticeRankingUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a ChallengeCreateMatchActivityPresenter from thirteen providers, with the view passed
 * first.
 */
public final class ChallengeCreateMatchActivityPresenter_Factory implements Factory<ChallengeCreateMatchActivityPresenter> {
  /**
   * These fields have no constructor to set them, so every provider must be assigned before get()
   * runs.
   */
  public Provider<ChallengeCreateMatchActivityContract.View> view;

  public Provider<GetMatchFormatsUseCase> getMatchFormatsUseCase;

  public Provider<CreateChallengeMatchUseCase> createChallengeMatchUseCase;

  public Provider<GetTypesPracticeUseCase> getTypesPracticeUseCase;

  public Provider<GetMatchUsersPracticeRankingUseCase> getMatchUsersPracticeRankingUseCase;

  public Provider<GetUserLastPracticeRankLabelUseCase> getUserLastPracticeRankLabelUseCase;

  public Provider<GetUserPracticeRankingUseCase> getUserPracticeRankingUseCase;

  public Provider<GetPlayerUseCase> getPlayerUseCase;

  public Provider<GetValidMillesimeListUseCase> getValidMillesimeListUseCase;

  public Provider<Context> context;

  public Provider<GetCivilityPlayerUseCase> getCivilityPlayerUseCase;

  public Provider<GetCompetiteurInfoUseCase> getCompetiteurInfoUseCase;

  public Provider<NetModule.FftErrorManager> fftErrorManager;

  @Override
  public ChallengeCreateMatchActivityPresenter get() {
    // The order of the thirteen arguments must match the presenter constructor exactly. Several
    // use cases share similar types, so a swap would show up as wrong behaviour rather than a
    // compile error.
    return new ChallengeCreateMatchActivityPresenter(view.get(), getMatchFormatsUseCase.get(), createChallengeMatchUseCase.get(), getTypesPracticeUseCase.get(), getMatchUsersPracticeRankingUseCase.get(), getUserLastPracticeRankLabelUseCase.get(), getUserPracticeRankingUseCase.get(), getPlayerUseCase.get(), getValidMillesimeListUseCase.get(), context.get(), getCivilityPlayerUseCase.get(), getCompetiteurInfoUseCase.get(), fftErrorManager.get());
  }
}
