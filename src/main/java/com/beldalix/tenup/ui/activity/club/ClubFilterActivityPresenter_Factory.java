/*
 * Builds a ClubFilterActivityPresenter from seven providers: a view, four club and competition use
 * cases, a Context and a TrackingPlan. All seven are read again on every get(), so each presenter
 * receives whatever those providers return at that moment.
 */
package com.beldalix.tenup.ui.activity.club;

import android.content.Context;

import com.beldalix.domain.usecase.club.GetClubFiltersUseCase;
import com.beldalix.domain.usecase.club.SaveClubLastFilterUseCase;
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubFilterActivityPresenter_Factory implements Factory<ClubFilterActivityPresenter> {
  /**
   * Every provider is a public field with no constructor to set it, so whoever builds the factory
   * must fill all seven; any that is left null makes get() throw.
   */
  public Provider<ClubFilterActivityContract.View> viewProvider;

  public Provider<GetClubFiltersUseCase> getClubFiltersUseCaseProvider;

  public Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public Provider<SaveClubLastFilterUseCase> saveClubLastFilterUseCaseProvider;

  public Provider<GetConnectedUserCityUseCase> getConnectedUserCityUseCaseProvider;

  public Provider<Context> contextProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  @Override
  public ClubFilterActivityPresenter get() {
    // Arguments are passed by position in this order: view, filters, user position, save-filter,
    // user city, Context, tracking plan. Changing the presenter's constructor means changing this
    // line to match.
    return new ClubFilterActivityPresenter(viewProvider.get(), getClubFiltersUseCaseProvider.get(), getUserPositionUseCaseProvider.get(), saveClubLastFilterUseCaseProvider.get(), getConnectedUserCityUseCaseProvider.get(), contextProvider.get(), trackingPlanProvider.get());
  }
}
