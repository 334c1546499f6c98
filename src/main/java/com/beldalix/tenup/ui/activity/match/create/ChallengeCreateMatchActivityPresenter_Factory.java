/*
 * Creates ChallengeCreateMatchActivityPresenter instances for Dagger from thirteen providers: the
 * view, ten use cases, a context and an error manager. Its provider fields are public and mutable,
 * and no constructor sets them. Every one must be assigned before get is called, or a
 * NullPointerException is thrown. Each get call queries all providers afresh and builds a new
 * presenter.
 */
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

public final class ChallengeCreateMatchActivityPresenter_Factory implements Factory<ChallengeCreateMatchActivityPresenter> {
  public Provider<ChallengeCreateMatchActivityContract.View> viewProvider;

  public Provider<GetMatchFormatsUseCase> matchFormatsUseCaseProvider;

  public Provider<CreateChallengeMatchUseCase> createMatchUseCaseProvider;

  public Provider<GetTypesPracticeUseCase> typesPracticeUseCaseProvider;

  public Provider<GetMatchUsersPracticeRankingUseCase> usersRankingUseCaseProvider;

  public Provider<GetUserLastPracticeRankLabelUseCase> lastRankLabelUseCaseProvider;

  public Provider<GetUserPracticeRankingUseCase> practiceRankingUseCaseProvider;

  public Provider<GetPlayerUseCase> playerUseCaseProvider;

  public Provider<GetValidMillesimeListUseCase> millesimeListUseCaseProvider;

  /**
   * The context is passed tenth, between the millesime list use case and the civility use case.
   */
  public Provider<Context> contextProvider;

  public Provider<GetCivilityPlayerUseCase> civilityUseCaseProvider;

  public Provider<GetCompetiteurInfoUseCase> competitorInfoUseCaseProvider;

  /**
   * The error manager type is nested in NetModule and comes last in the constructor arguments.
   */
  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  @Override
  public ChallengeCreateMatchActivityPresenter get() {
    // Providers are read left to right in the presenter constructor's parameter order. Adding or
    // reordering a dependency therefore means changing this call and that constructor together. A
    // provider that throws aborts construction before any presenter exists.
    return new ChallengeCreateMatchActivityPresenter(viewProvider.get(), matchFormatsUseCaseProvider.get(), createMatchUseCaseProvider.get(), typesPracticeUseCaseProvider.get(), usersRankingUseCaseProvider.get(), lastRankLabelUseCaseProvider.get(), practiceRankingUseCaseProvider.get(), playerUseCaseProvider.get(), millesimeListUseCaseProvider.get(), contextProvider.get(), civilityUseCaseProvider.get(), competitorInfoUseCaseProvider.get(), errorManagerProvider.get());
  }
}
