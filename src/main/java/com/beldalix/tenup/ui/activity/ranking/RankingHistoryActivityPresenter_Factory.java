/*
 * Creates a new RankingHistoryActivityPresenter on each get() from a view and a tennis-ranking use
 * case, both read from public provider fields that must be assigned before the first call.
 */
package com.beldalix.tenup.ui.activity.ranking;

import com.beldalix.domain.usecase.GetTennisRankingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankingHistoryActivityPresenter_Factory implements Factory<RankingHistoryActivityPresenter> {
  public Provider<RankingHistoryActivityContract.View> viewProvider;

  public Provider<GetTennisRankingUseCase> getTennisRankingUseCaseProvider;

  @Override
  public RankingHistoryActivityPresenter get() {
    return new RankingHistoryActivityPresenter(viewProvider.get(), getTennisRankingUseCaseProvider.get());
  }
}
