/*
 * Builds a new MultiPickerActivityPresenter on each get() call, handing its constructor the view
 * that viewProvider returns at that moment.
 */
package com.beldalix.tenup.ui.activity.picker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiPickerActivityPresenter_Factory implements Factory<MultiPickerActivityPresenter> {
  public Provider<MultiPickerActivityContract.View> viewProvider;

  @Override
  public MultiPickerActivityPresenter get() {
    return new MultiPickerActivityPresenter(viewProvider.get());
  }
}
