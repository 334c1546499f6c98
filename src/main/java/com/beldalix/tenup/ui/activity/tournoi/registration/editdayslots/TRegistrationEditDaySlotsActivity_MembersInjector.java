/*
 * Injects only the presenter into the day-slots activity. It comes from presenterProvider in
 * injectMembers, or from a value the caller gives to injectPresenter.
 */
package com.beldalix.tenup.ui.activity.tournoi.registration.editdayslots;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TRegistrationEditDaySlotsActivity_MembersInjector implements MembersInjector<TRegistrationEditDaySlotsActivity> {
  public Provider<TRegistrationEditDaySlotsActivityContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(TRegistrationEditDaySlotsActivity instance) {
    // Any presenter the activity held before is replaced on each call.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TRegistrationEditDaySlotsActivity instance, TRegistrationEditDaySlotsActivityContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
