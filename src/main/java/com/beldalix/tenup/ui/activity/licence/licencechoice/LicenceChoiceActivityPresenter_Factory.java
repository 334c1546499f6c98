/*
 * Builds a LicenceChoiceActivityPresenter on demand, passing it the view taken from viewProvider.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenceChoiceActivityPresenter_Factory implements Factory<LicenceChoiceActivityPresenter> {
  public Provider<LicenceChoiceActivityContract.View> viewProvider;

  @Override
  public LicenceChoiceActivityPresenter get() {
    // Each call makes a new presenter, and viewProvider must be assigned before the first call.
    return new LicenceChoiceActivityPresenter(viewProvider.get());
  }
}
