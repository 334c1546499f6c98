/*
 * Dagger factory that builds a TokenDataSourceImpl from a Context provider; create stores the
 * provider and each get call resolves it and constructs a new instance.
 */
package com.beldalix.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenDataSourceImpl_Factory implements Factory<TokenDataSourceImpl> {
  public final Provider<Context> contextProvider;

  public TokenDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenDataSourceImpl get() {
    // The Context is fetched here at build time, not when the factory is created.
    return new TokenDataSourceImpl(contextProvider.get());
  }

  public static TokenDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new TokenDataSourceImpl_Factory(contextProvider);
  }
}
