/*
 * Builds a TerrainsFragmentPresenter by pulling its only dependency, the view, from viewProvider
 * each time get() is called.
 */
package com.beldalix.tenup.ui.fragment.terrains;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerrainsFragmentPresenter_Factory implements Factory<TerrainsFragmentPresenter> {
  public Provider<TerrainsFragmentContract.View> viewProvider;

  @Override
  public TerrainsFragmentPresenter get() {
    return new TerrainsFragmentPresenter(viewProvider.get());
  }
}
