/*
 * Supplies UploadRepositoryImpl instances to Dagger from one TenupBackApiService provider, which
 * is set once through the constructor or create().
 */
package com.beldalix.domain.repository.upload;

import com.beldalix.data.network.TenupBackApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadRepositoryImpl_Factory implements Factory<UploadRepositoryImpl> {
  public final Provider<TenupBackApiService> tenupBackApiServiceProvider;

  public UploadRepositoryImpl_Factory(Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    this.tenupBackApiServiceProvider = tenupBackApiServiceProvider;
  }

  @Override
  public UploadRepositoryImpl get() {
    // Nothing is cached here: each call builds a fresh repository around whatever the provider
    // returns at that moment.
    return new UploadRepositoryImpl(tenupBackApiServiceProvider.get());
  }

  public static UploadRepositoryImpl_Factory create(
      Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    return new UploadRepositoryImpl_Factory(tenupBackApiServiceProvider);
  }
}
