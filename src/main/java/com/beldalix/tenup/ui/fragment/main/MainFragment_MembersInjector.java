/*
 * Injects a MainFragment's presenter field. injectMembers fetches a presenter from
 * presenterProvider and hands it to the static injectPresenter, which only performs the
 * assignment.
 */
package com.beldalix.tenup.ui.fragment.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  public Provider<MainFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(MainFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MainFragment instance,
      MainFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
