/*
 * Supplies ReclassementRepositoryImpl instances to Dagger by wrapping the single
 * TenupBackApiService provider passed to the constructor or to create().
 */
package com.beldalix.domain.repository.licenceWeb;

import com.beldalix.data.network.TenupBackApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReclassementRepositoryImpl_Factory implements Factory<ReclassementRepositoryImpl> {
  public final Provider<TenupBackApiService> tenupBackApiServiceProvider;

  public ReclassementRepositoryImpl_Factory(Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    this.tenupBackApiServiceProvider = tenupBackApiServiceProvider;
  }

  @Override
  public ReclassementRepositoryImpl get() {
    // The service is fetched from the provider on every call, so each get() returns a new
    // repository object rather than a cached one.
    return new ReclassementRepositoryImpl(tenupBackApiServiceProvider.get());
  }

  public static ReclassementRepositoryImpl_Factory create(
      Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    return new ReclassementRepositoryImpl_Factory(tenupBackApiServiceProvider);
  }
}
