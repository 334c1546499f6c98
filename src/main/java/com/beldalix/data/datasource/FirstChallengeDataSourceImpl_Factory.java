/*
 * Dagger factory that builds a FirstChallengeDataSourceImpl from a SharedPreferences provider;
 * create wraps the provider, and each get call resolves it and constructs a new instance.
 */
package com.beldalix.data.datasource;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstChallengeDataSourceImpl_Factory implements Factory<FirstChallengeDataSourceImpl> {
  /**
   * Kept as a provider, not a resolved value, so lookup happens only when get runs.
   */
  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public FirstChallengeDataSourceImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FirstChallengeDataSourceImpl get() {
    // A new data source per call, built with the provider's current value.
    return new FirstChallengeDataSourceImpl(sharedPreferencesProvider.get());
  }

  public static FirstChallengeDataSourceImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FirstChallengeDataSourceImpl_Factory(sharedPreferencesProvider);
  }
}
