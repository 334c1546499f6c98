/*
 * Creates CoachViewModelFactory from a map supplied by its provider, making one new factory per
 * get call.
 */
package com.beldalix.tenup.coach.ui;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CoachViewModelFactory_Factory implements Factory<CoachViewModelFactory> {
  /**
   * Uses the raw Map type, so the key and value types are set only by the binding that supplies
   * it.
   */
  public final Provider<Map> viewModelsProvider;

  public CoachViewModelFactory_Factory(
      Provider<Map> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public CoachViewModelFactory get() {
    return new CoachViewModelFactory(viewModelsProvider.get());
  }

  public static CoachViewModelFactory_Factory create(
      Provider<Map> viewModelsProvider) {
    return new CoachViewModelFactory_Factory(viewModelsProvider);
  }
}
