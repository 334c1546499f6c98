/*
 * Creates a CompetitionFiltersActivityPresenter by pulling thirteen dependencies from providers
 * held in public fields and passing them to the presenter constructor in one fixed order. Nothing
 * here checks that the fields are set, so whoever builds the factory must fill every provider
 * field before get(); a missing one makes get() throw NullPointerException. The argument order
 * must match the presenter's parameter list, which matters most for the two Scheduler providers
 * described below.
 */
package com.beldalix.tenup.ui.activity.competition.filter;

import android.content.Context;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.CategoryAgeHomolForTypePratiqueUseCase;
import com.beldalix.domain.usecase.competition.CountCompetitionResultsUseCase;
import com.beldalix.domain.usecase.competition.GetCompetitionFiltersUseCase;
import com.beldalix.domain.usecase.competition.GetSelectedClassementsFilterIdsUseCase;
import com.beldalix.domain.usecase.competition.SaveLastCompetitionFiltersUseCase;
import com.beldalix.tenup.di.module.NetModule;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CompetitionFiltersActivityPresenter_Factory implements Factory<CompetitionFiltersActivityPresenter> {
  public Provider<CompetitionFiltersActivityContract.View> viewProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  public Provider<Context> contextProvider;

  public Provider<TrackingPlan> trackingPlanProvider;

  public Provider<GetCompetitionFiltersUseCase> competitionFiltersUseCaseProvider;

  public Provider<GetSelectedClassementsFilterIdsUseCase> selectedClassementsFilterIdsUseCaseProvider;

  public Provider<CountCompetitionResultsUseCase> countCompetitionResultsUseCaseProvider;

  public Provider<SaveLastCompetitionFiltersUseCase> saveLastCompetitionFiltersUseCaseProvider;

  public Provider<CategoryAgeHomolForTypePratiqueUseCase> categoryAgeHomolUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<FiltersRepository> filtersRepositoryProvider;

  /**
   * Two providers of the same Scheduler type, for the worker and UI threads; swapping
   * them in the constructor call below would still compile while changing which scheduler each
   * role gets.
   */
  public Provider<Scheduler> workerProvider;

  public Provider<Scheduler> uiProvider;

  @Override
  public CompetitionFiltersActivityPresenter get() {
    // Each call queries every provider again and returns a new presenter, passing the view first
    // and the UI scheduler last to match the constructor's positional parameters.
    return new CompetitionFiltersActivityPresenter(viewProvider.get(), errorManagerProvider.get(), contextProvider.get(), trackingPlanProvider.get(), competitionFiltersUseCaseProvider.get(), selectedClassementsFilterIdsUseCaseProvider.get(), countCompetitionResultsUseCaseProvider.get(), saveLastCompetitionFiltersUseCaseProvider.get(), categoryAgeHomolUseCaseProvider.get(), userUseCaseProvider.get(), filtersRepositoryProvider.get(), workerProvider.get(), uiProvider.get());
  }
}
