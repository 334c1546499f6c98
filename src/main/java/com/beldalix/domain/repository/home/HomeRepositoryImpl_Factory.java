/*
 * Builds a HomeRepositoryImpl for Dagger by taking a TenupBackApiService and a PrismicAPIService
 * from two stored providers and passing them to the repository's constructor. Both providers are
 * fixed once, through the constructor or create(), and get() reads both of them on every call.
 */
package com.beldalix.domain.repository.home;

import com.beldalix.data.network.PrismicAPIService;
import com.beldalix.data.network.TenupBackApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepositoryImpl_Factory implements Factory<HomeRepositoryImpl> {
  public final Provider<TenupBackApiService> tenupBackApiServiceProvider;

  public final Provider<PrismicAPIService> prismicApiServiceProvider;

  public HomeRepositoryImpl_Factory(Provider<TenupBackApiService> tenupBackApiServiceProvider,
      Provider<PrismicAPIService> prismicApiServiceProvider) {
    this.tenupBackApiServiceProvider = tenupBackApiServiceProvider;
    this.prismicApiServiceProvider = prismicApiServiceProvider;
  }

  @Override
  public HomeRepositoryImpl get() {
    // Each call constructs a new repository. Whether the two services are shared between calls
    // depends on how their own providers are scoped, not on this class.
    return new HomeRepositoryImpl(tenupBackApiServiceProvider.get(), prismicApiServiceProvider.get());
  }

  public static HomeRepositoryImpl_Factory create(
      Provider<TenupBackApiService> tenupBackApiServiceProvider,
      Provider<PrismicAPIService> prismicApiServiceProvider) {
    return new HomeRepositoryImpl_Factory(tenupBackApiServiceProvider, prismicApiServiceProvider);
  }
}
