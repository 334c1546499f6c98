/*
 * Sets the single presenter field of a ClubPlayersListFragment: injectMembers reads it from
 * presenterProvider, and the two static methods assign a given presenter directly.
 */
package com.beldalix.tenup.ui.fragment.club.players;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubPlayersListFragment_MembersInjector implements MembersInjector<ClubPlayersListFragment> {

  public Provider<ClubPlayersListFragmentPresenter> presenterProvider;

  public static void setPresenter(
      ClubPlayersListFragment instance,
      ClubPlayersListFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Requires presenterProvider to be assigned; get() is called again on every injection.
   */
  @Override
  public void injectMembers(ClubPlayersListFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ClubPlayersListFragment instance, ClubPlayersListFragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
