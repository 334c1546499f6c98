/*
 * Creates a new MainFragmentPresenter on each get call, passing the view taken from viewProvider
 * to its constructor.
 */
package com.beldalix.tenup.ui.fragment.main;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
  public Provider<MainFragmentContract.View> viewProvider;

  @Override
  public MainFragmentPresenter get() {
    return new MainFragmentPresenter(viewProvider.get());
  }
}
