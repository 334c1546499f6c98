/*
 * Builds a MultiPickerFamilyActivityPresenter on each get() call from the view supplied by
 * viewProvider, so repeated calls yield separate presenter objects.
 */
package com.beldalix.tenup.ui.activity.picker.family;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiPickerFamilyActivityPresenter_Factory implements Factory<MultiPickerFamilyActivityPresenter> {
  public Provider<MultiPickerFamilyActivityContract.View> viewProvider;

  @Override
  public MultiPickerFamilyActivityPresenter get() {
    return new MultiPickerFamilyActivityPresenter(viewProvider.get());
  }
}
