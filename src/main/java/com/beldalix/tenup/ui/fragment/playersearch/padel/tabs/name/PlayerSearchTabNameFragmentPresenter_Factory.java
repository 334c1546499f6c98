/*
 * Builds a new PlayerSearchTabNameFragmentPresenter on every get() call from the view supplied by
 * viewProvider.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSearchTabNameFragmentPresenter_Factory implements Factory<PlayerSearchTabNameFragmentPresenter> {
  public Provider viewProvider;

  @Override
  public PlayerSearchTabNameFragmentPresenter get() {
    // A null viewProvider throws NullPointerException here.
    return new PlayerSearchTabNameFragmentPresenter((PlayerSearchTabNameFragmentContract.View) viewProvider.get());
  }
}
