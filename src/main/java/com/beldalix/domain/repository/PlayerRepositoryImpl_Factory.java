/*
 * Dagger factory that assembles a PlayerRepositoryImpl from three network services and an
 * eligibility cache. create stores the four providers; each get call resolves every provider and
 * passes the values, in constructor order, to a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTAPIService;
import com.beldalix.data.network.IAMAPIService;
import com.beldalix.data.network.PracticeAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerRepositoryImpl_Factory implements Factory<PlayerRepositoryImpl> {
  public final Provider<PracticeAPIService> practiceApiServiceProvider;

  public final Provider<FFTAPIService> fftApiServiceProvider;

  public final Provider<IAMAPIService> iamApiServiceProvider;

  /**
   * Typed as the general CacheDataSource, so the right cache binding must be passed to create; a
   * different one would still compile.
   */
  public final Provider<CacheDataSource> eligibilityCacheProvider;

  public PlayerRepositoryImpl_Factory(
      Provider<PracticeAPIService> practiceApiServiceProvider,
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<IAMAPIService> iamApiServiceProvider,
      Provider<CacheDataSource> eligibilityCacheProvider) {
    this.practiceApiServiceProvider = practiceApiServiceProvider;
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.iamApiServiceProvider = iamApiServiceProvider;
    this.eligibilityCacheProvider = eligibilityCacheProvider;
  }

  @Override
  public PlayerRepositoryImpl get() {
    // Order is practice service, FFT service, IAM service, then eligibility cache; each call
    // resolves all four providers afresh and yields a new repository.
    return new PlayerRepositoryImpl(practiceApiServiceProvider.get(), fftApiServiceProvider.get(), iamApiServiceProvider.get(), eligibilityCacheProvider.get());
  }

  public static PlayerRepositoryImpl_Factory create(
      Provider<PracticeAPIService> practiceApiServiceProvider,
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<IAMAPIService> iamApiServiceProvider,
      Provider<CacheDataSource> eligibilityCacheProvider) {
    return new PlayerRepositoryImpl_Factory(practiceApiServiceProvider, fftApiServiceProvider, iamApiServiceProvider, eligibilityCacheProvider);
  }
}
