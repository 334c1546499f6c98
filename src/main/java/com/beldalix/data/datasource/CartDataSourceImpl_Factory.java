/*
 * Dagger factory that builds a CartDataSourceImpl from a SharedPreferences provider; create wraps
 * the provider, and each get call resolves it and constructs a fresh instance.
 */
package com.beldalix.data.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartDataSourceImpl_Factory implements Factory<CartDataSourceImpl> {
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public CartDataSourceImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CartDataSourceImpl get() {
    // Constructs a new object on every call, passing whatever the provider returns at that moment.
    return new CartDataSourceImpl(sharedPreferencesProvider.get());
  }

  public static CartDataSourceImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CartDataSourceImpl_Factory(sharedPreferencesProvider);
  }
}
