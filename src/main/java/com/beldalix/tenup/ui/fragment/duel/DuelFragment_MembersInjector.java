/*
 * Sets the presenter field of a DuelFragment through injectMembers from presenterProvider, or
 * through the static setPresenter and injectPresenter, which both assign a given presenter
 * directly.
 */
package com.beldalix.tenup.ui.fragment.duel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuelFragment_MembersInjector implements MembersInjector<DuelFragment> {

  public Provider<DuelFragmentContract.Presenter> presenterProvider;

  /**
   * presenterProvider must be assigned before this runs, or get() throws NullPointerException.
   */
  @Override
  public void injectMembers(DuelFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  public static void setPresenter(
      DuelFragment instance, DuelFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenter(DuelFragment instance, DuelFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
