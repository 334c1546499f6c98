/*
 * Dagger factory that builds a PlacesDataSourceImpl from a Context provider; create stores the
 * provider and each get call resolves it and constructs a new instance.
 */
package com.beldalix.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlacesDataSourceImpl_Factory implements Factory<PlacesDataSourceImpl> {
  public final Provider<Context> contextProvider;

  public PlacesDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlacesDataSourceImpl get() {
    // The Context is fetched here at build time, not when the factory is created.
    return new PlacesDataSourceImpl(contextProvider.get());
  }

  public static PlacesDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new PlacesDataSourceImpl_Factory(contextProvider);
  }
}
