/*
 * Builds a CalendarSingleDateActivityPresenter around a view taken from its only provider, which
 * must be assigned before get() runs.
 */
package com.beldalix.tenup.ui.activity.calendar.singleDate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarSingleDateActivityPresenter_Factory implements Factory<CalendarSingleDateActivityPresenter> {

  public Provider<CalendarSingleDateActivityContract.View> viewProvider;

  @Override
  public CalendarSingleDateActivityPresenter get() {
    return new CalendarSingleDateActivityPresenter(viewProvider.get());
  }
}
