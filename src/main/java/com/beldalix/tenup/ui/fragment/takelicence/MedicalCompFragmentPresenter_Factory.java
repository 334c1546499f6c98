/*
 * Creates a MedicalCompFragmentPresenter whose only dependency is its view, read from viewProvider
 * on each get call, so that field must be set beforehand.
 */
package com.beldalix.tenup.ui.fragment.takelicence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCompFragmentPresenter_Factory implements Factory<MedicalCompFragmentPresenter> {
  public Provider<MedicalCompFragmentContract.View> viewProvider;

  @Override
  public MedicalCompFragmentPresenter get() {
    return new MedicalCompFragmentPresenter(viewProvider.get());
  }
}
