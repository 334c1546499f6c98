/*
 * Builds a LicenceFragmentPresenter on demand by fetching the view from viewProvider and passing
 * it straight to the presenter's constructor.
 */
package com.beldalix.tenup.ui.fragment.licence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenceFragmentPresenter_Factory implements Factory<LicenceFragmentPresenter> {
  public Provider<LicenceFragmentContract.View> viewProvider;

  @Override
  public LicenceFragmentPresenter get() {
    return new LicenceFragmentPresenter(viewProvider.get());
  }
}
