/*
 * Dagger factory that builds an OfferLicenceRepositoryImpl from an FFTBackendAPIService and two
 * CacheDataSource instances. create stores the three providers, and each get call resolves them
 * and constructs a new repository from them.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTBackendAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferLicenceRepositoryImpl_Factory implements Factory<OfferLicenceRepositoryImpl> {
  public final Provider<FFTBackendAPIService> fftBackendApiServiceProvider;

  public final Provider<CacheDataSource> offersLicenceCacheProvider;

  /**
   * Same type as offersLicenceCacheProvider, so the compiler cannot catch the two being swapped;
   * only their position in the constructor tells them apart.
   */
  public final Provider<CacheDataSource> offersLicenceByIdCacheProvider;

  public OfferLicenceRepositoryImpl_Factory(
      Provider<FFTBackendAPIService> fftBackendApiServiceProvider,
      Provider<CacheDataSource> offersLicenceCacheProvider,
      Provider<CacheDataSource> offersLicenceByIdCacheProvider) {
    this.fftBackendApiServiceProvider = fftBackendApiServiceProvider;
    this.offersLicenceCacheProvider = offersLicenceCacheProvider;
    this.offersLicenceByIdCacheProvider = offersLicenceByIdCacheProvider;
  }

  @Override
  public OfferLicenceRepositoryImpl get() {
    // Order is backend service, offers cache, then by-id cache, matching the constructor.
    return new OfferLicenceRepositoryImpl(fftBackendApiServiceProvider.get(), offersLicenceCacheProvider.get(), offersLicenceByIdCacheProvider.get());
  }

  public static OfferLicenceRepositoryImpl_Factory create(
      Provider<FFTBackendAPIService> fftBackendApiServiceProvider,
      Provider<CacheDataSource> offersLicenceCacheProvider,
      Provider<CacheDataSource> offersLicenceByIdCacheProvider) {
    return new OfferLicenceRepositoryImpl_Factory(fftBackendApiServiceProvider, offersLicenceCacheProvider, offersLicenceByIdCacheProvider);
  }
}
