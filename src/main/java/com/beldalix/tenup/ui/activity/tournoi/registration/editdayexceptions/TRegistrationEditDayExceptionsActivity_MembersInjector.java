/*
 * Gives the day-exceptions activity its presenter, the only field set here. injectMembers pulls it
 * from presenterProvider, and injectPresenter assigns a value the caller already holds.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayexceptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TRegistrationEditDayExceptionsActivity_MembersInjector implements MembersInjector<TRegistrationEditDayExceptionsActivity> {
  public Provider<TRegistrationEditDayExceptionsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TRegistrationEditDayExceptionsActivity instance) {
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static, so it needs neither an injector instance nor a provider.
   */
  public static void injectPresenter(
      TRegistrationEditDayExceptionsActivity instance, TRegistrationEditDayExceptionsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
