/*
 * Builds a new PlayerSearchTabFreeFragmentPresenter on every get() call from the view supplied by
 * viewProvider.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchTabFreeFragmentPresenter_Factory implements Factory<PlayerSearchTabFreeFragmentPresenter> {
  public Provider viewProvider;

  @Override
  public PlayerSearchTabFreeFragmentPresenter get() {
    // A null viewProvider throws NullPointerException here.
    return new PlayerSearchTabFreeFragmentPresenter((PlayerSearchTabFreeFragmentContract.View) viewProvider.get());
  }
}
