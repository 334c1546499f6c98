/*
 * Dagger factory that builds a CompetiteurRepositoryImpl from an FFT2APIService and a
 * TenupBackApiService. create stores both providers, and each get call resolves them and
 * constructs a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.network.FFT2APIService;
import com.beldalix.data.network.TenupBackApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetiteurRepositoryImpl_Factory implements Factory<CompetiteurRepositoryImpl> {
  public final Provider<FFT2APIService> fft2ApiServiceProvider;

  public final Provider<TenupBackApiService> tenupBackApiServiceProvider;

  public CompetiteurRepositoryImpl_Factory(
      Provider<FFT2APIService> fft2ApiServiceProvider,
      Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    this.fft2ApiServiceProvider = fft2ApiServiceProvider;
    this.tenupBackApiServiceProvider = tenupBackApiServiceProvider;
  }

  @Override
  public CompetiteurRepositoryImpl get() {
    // The FFT2 service is resolved first and passed first, matching the repository constructor's
    // parameter order.
    return new CompetiteurRepositoryImpl(fft2ApiServiceProvider.get(), tenupBackApiServiceProvider.get());
  }

  public static CompetiteurRepositoryImpl_Factory create(
      Provider<FFT2APIService> fft2ApiServiceProvider,
      Provider<TenupBackApiService> tenupBackApiServiceProvider) {
    return new CompetiteurRepositoryImpl_Factory(fft2ApiServiceProvider, tenupBackApiServiceProvider);
  }
}
