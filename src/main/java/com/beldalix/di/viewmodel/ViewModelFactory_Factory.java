/*
 * Dagger factory that builds a ViewModelFactory from a provider of a map; create stores the
 * provider and each get call resolves the map and passes it in.
 */
package com.beldalix.di.viewmodel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  /**
   * Uses the raw Map type, so key and value types are not checked at compile time here.
   */
  public final Provider<Map> viewModelsProvider;

  public ViewModelFactory_Factory(
      Provider<Map> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The map is fetched on each call, and every call yields a new ViewModelFactory.
    return new ViewModelFactory(viewModelsProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<Map> viewModelsProvider) {
    return new ViewModelFactory_Factory(viewModelsProvider);
  }
}
