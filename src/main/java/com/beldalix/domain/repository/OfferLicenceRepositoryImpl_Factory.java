package com.beldalix.domain.repository;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTBackendAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for OfferLicenceRepositoryImpl taking a back-end service and two cache providers.
 */
public final class OfferLicenceRepositoryImpl_Factory implements Factory<OfferLicenceRepositoryImpl> {
  public final Provider<FFTBackendAPIService> fftBackendApiServiceProvider;

  public final Provider<CacheDataSource> cacheDataSourceProvider;

  /**
   * Same type as the previous cache provider, so the compiler cannot catch the two being swapped.
   */
  public final Provider<CacheDataSource> secondCacheDataSourceProvider;

  public OfferLicenceRepositoryImpl_Factory(
      Provider<FFTBackendAPIService> fftBackendApiServiceProvider,
      Provider<CacheDataSource> cacheDataSourceProvider,
      Provider<CacheDataSource> secondCacheDataSourceProvider) {
    this.fftBackendApiServiceProvider = fftBackendApiServiceProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
    this.secondCacheDataSourceProvider = secondCacheDataSourceProvider;
  }

  @Override
  public OfferLicenceRepositoryImpl get() {
    // The two CacheDataSource arguments share a type; their order here alone decides which
    // constructor parameter each fills.
    return new OfferLicenceRepositoryImpl(fftBackendApiServiceProvider.get(), cacheDataSourceProvider.get(), secondCacheDataSourceProvider.get());
  }

  public static OfferLicenceRepositoryImpl_Factory create(
      Provider<FFTBackendAPIService> fftBackendApiServiceProvider,
      Provider<CacheDataSource> cacheDataSourceProvider,
      Provider<CacheDataSource> secondCacheDataSourceProvider) {
    return new OfferLicenceRepositoryImpl_Factory(fftBackendApiServiceProvider, cacheDataSourceProvider, secondCacheDataSourceProvider);
  }
}
