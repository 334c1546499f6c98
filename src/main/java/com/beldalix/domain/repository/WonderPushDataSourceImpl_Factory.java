/*
 * Dagger factory that builds a WonderPushDataSourceImpl from a Context provider; create stores the
 * provider and each get call resolves it and constructs a new instance.
 */
package com.beldalix.domain.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WonderPushDataSourceImpl_Factory implements Factory<WonderPushDataSourceImpl> {
  public final Provider<Context> contextProvider;

  public WonderPushDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WonderPushDataSourceImpl get() {
    // The Context is fetched here at build time, not when the factory is created.
    return new WonderPushDataSourceImpl(contextProvider.get());
  }

  public static WonderPushDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new WonderPushDataSourceImpl_Factory(contextProvider);
  }
}
