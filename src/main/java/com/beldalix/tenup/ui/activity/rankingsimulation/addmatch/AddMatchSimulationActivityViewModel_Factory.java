/*
 * Builds AddMatchSimulationActivityViewModel objects for Dagger, handing each one the Context its
 * provider returns at the moment get is called.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addmatch;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMatchSimulationActivityViewModel_Factory implements Factory<AddMatchSimulationActivityViewModel> {
  public final Provider<Context> contextProvider;

  public AddMatchSimulationActivityViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AddMatchSimulationActivityViewModel get() {
    // The provider is asked again on every call, and each call returns a new view model.
    return new AddMatchSimulationActivityViewModel(contextProvider.get());
  }

  /**
   * Static helper that does exactly what the constructor does.
   */
  public static AddMatchSimulationActivityViewModel_Factory create(
      Provider<Context> contextProvider) {
    return new AddMatchSimulationActivityViewModel_Factory(contextProvider);
  }
}
