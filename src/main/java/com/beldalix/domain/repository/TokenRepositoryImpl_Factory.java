/*
 * Dagger factory that builds a TokenRepositoryImpl from a TokenDataSource provider; create stores
 * the provider and each get call resolves it and constructs a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.TokenDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRepositoryImpl_Factory implements Factory<TokenRepositoryImpl> {
  public final Provider<TokenDataSource> tokenDataSourceProvider;

  public TokenRepositoryImpl_Factory(Provider<TokenDataSource> tokenDataSourceProvider) {
    this.tokenDataSourceProvider = tokenDataSourceProvider;
  }

  @Override
  public TokenRepositoryImpl get() {
    // The data source is fetched at call time, and each call builds a new repository.
    return new TokenRepositoryImpl(tokenDataSourceProvider.get());
  }

  public static TokenRepositoryImpl_Factory create(
      Provider<TokenDataSource> tokenDataSourceProvider) {
    return new TokenRepositoryImpl_Factory(tokenDataSourceProvider);
  }
}
