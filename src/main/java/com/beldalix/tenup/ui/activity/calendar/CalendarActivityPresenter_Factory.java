/*
 * Builds a CalendarActivityPresenter from a contract view and a CountCompetitionResultsUseCase,
 * reading both providers on every get().
 */
package com.beldalix.tenup.ui.activity.calendar;

import com.beldalix.domain.usecase.competition.CountCompetitionResultsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarActivityPresenter_Factory implements Factory<CalendarActivityPresenter> {

  /**
   * No constructor sets these public providers, so both must be assigned before get(), or it
   * throws a NullPointerException.
   */
  public Provider<CalendarActivityContract.View> viewProvider;
  public Provider<CountCompetitionResultsUseCase> countCompetitionResultsUseCaseProvider;

  @Override
  public CalendarActivityPresenter get() {
    return new CalendarActivityPresenter(viewProvider.get(), countCompetitionResultsUseCaseProvider.get());
  }
}
