/*
 * Sets the presenter field of a PlayerFragment from presenterProvider; injectPresenter is the
 * static helper that does the assignment and can be called directly with any presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  public Provider<PlayerFragmentContract.Presenter> presenterProvider;

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Gets a value from the provider on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerFragment instance,
      PlayerFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
