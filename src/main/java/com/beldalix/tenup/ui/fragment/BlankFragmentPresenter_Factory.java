/*
 * Builds a new BlankFragmentPresenter on each get around the view from viewProvider, which must be
 * assigned beforehand.
 */
package com.beldalix.tenup.ui.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlankFragmentPresenter_Factory implements Factory<BlankFragmentPresenter> {
  public Provider<BlankFragmentContract.View> viewProvider;

  @Override
  public BlankFragmentPresenter get() {
    return new BlankFragmentPresenter(viewProvider.get());
  }
}
