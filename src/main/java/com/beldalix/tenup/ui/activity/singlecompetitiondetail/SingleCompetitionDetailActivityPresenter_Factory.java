/*
 * Builds a SingleCompetitionDetailActivityPresenter for Dagger from its contract View, a
 * tournament-registration use case and a Context, reading each provider again on every get.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail;

import android.content.Context;

import com.beldalix.domain.usecase.competition.GetTournamentRegistrationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleCompetitionDetailActivityPresenter_Factory implements Factory<SingleCompetitionDetailActivityPresenter> {
  /**
   * These three fields must be set before get, or it throws NullPointerException.
   */
  public Provider<SingleCompetitionDetailActivityContract.View> viewProvider;

  public Provider<GetTournamentRegistrationUseCase> getTournamentRegistrationUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public SingleCompetitionDetailActivityPresenter get() {
    // Context is passed last, following the constructor's order.
    return new SingleCompetitionDetailActivityPresenter(viewProvider.get(), getTournamentRegistrationUseCaseProvider.get(), contextProvider.get());
  }
}
