/*
 * Builds a PracticesChoicesViewModel from a Context provider fixed at construction. Every get()
 * call asks that provider for a Context and creates a new view model.
 */
package com.beldalix.tenup.ui.activity.practices;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PracticesChoicesViewModel_Factory implements Factory<PracticesChoicesViewModel> {
  /**
   * Final, so the Context source cannot be swapped once the factory exists.
   */
  public final Provider<Context> contextProvider;

  public PracticesChoicesViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PracticesChoicesViewModel get() {
    return new PracticesChoicesViewModel(contextProvider.get());
  }

  public static PracticesChoicesViewModel_Factory create(Provider<Context> contextProvider) {
    return new PracticesChoicesViewModel_Factory(contextProvider);
  }
}
