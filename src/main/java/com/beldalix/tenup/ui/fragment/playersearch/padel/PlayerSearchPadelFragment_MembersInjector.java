/*
 * Gives a PlayerSearchPadelFragment its presenter. injectMembers takes one object from
 * presenterProvider, casts it to the contract's Presenter type and stores it in the fragment.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSearchPadelFragment_MembersInjector implements MembersInjector<PlayerSearchPadelFragment> {
  public Provider presenterProvider;

  public static void injectPresenter(PlayerSearchPadelFragment instance, PlayerSearchPadelFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(PlayerSearchPadelFragment instance) {
    // presenterProvider must be set before this call, or it throws NullPointerException.
    injectPresenter(instance, (PlayerSearchPadelFragmentContract.Presenter) presenterProvider.get());
  }
}
