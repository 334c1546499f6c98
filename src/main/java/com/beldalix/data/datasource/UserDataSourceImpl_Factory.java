/*
 * Dagger factory that builds a UserDataSourceImpl from a Context provider; create stores the
 * provider and each get call resolves it and constructs a new instance.
 */
package com.beldalix.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataSourceImpl_Factory implements Factory<UserDataSourceImpl> {
  public final Provider<Context> contextProvider;

  public UserDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataSourceImpl get() {
    // The Context is fetched here at build time, not when the factory is created.
    return new UserDataSourceImpl(contextProvider.get());
  }

  public static UserDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new UserDataSourceImpl_Factory(contextProvider);
  }
}
