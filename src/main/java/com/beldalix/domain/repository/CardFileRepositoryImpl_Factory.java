/*
 * Dagger factory that assembles a CardFileRepositoryImpl from an FFTAPIService, a
 * CardFileDataSource and a Context. The static create method stores the three providers, and every
 * get call asks each one for a value and passes them to the repository constructor.
 */
package com.beldalix.domain.repository;

import android.content.Context;

import com.beldalix.data.datasource.CardFileDataSource;
import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardFileRepositoryImpl_Factory implements Factory<CardFileRepositoryImpl> {
  public final Provider<FFTAPIService> apiServiceProvider;

  public final Provider<CardFileDataSource> cardFileDataSourceProvider;

  public final Provider<Context> contextProvider;

  public CardFileRepositoryImpl_Factory(Provider<FFTAPIService> apiServiceProvider,
      Provider<CardFileDataSource> cardFileDataSourceProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.cardFileDataSourceProvider = cardFileDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CardFileRepositoryImpl get() {
    // Providers are resolved left to right in constructor parameter order: API service, data
    // source, then context; each call yields a new repository.
    return new CardFileRepositoryImpl(apiServiceProvider.get(), cardFileDataSourceProvider.get(), contextProvider.get());
  }

  public static CardFileRepositoryImpl_Factory create(
      Provider<FFTAPIService> apiServiceProvider,
      Provider<CardFileDataSource> cardFileDataSourceProvider,
      Provider<Context> contextProvider) {
    return new CardFileRepositoryImpl_Factory(apiServiceProvider, cardFileDataSourceProvider, contextProvider);
  }
}
