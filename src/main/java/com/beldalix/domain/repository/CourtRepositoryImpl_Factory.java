/*
 * Dagger factory that assembles a CourtRepositoryImpl from an FFTAPIService, a CacheDataSource, a
 * PayBoxAPIService and a Context. create stores the four providers; each get call resolves every
 * provider and passes the values, in constructor order, to a new repository.
 */
package com.beldalix.domain.repository;

import android.content.Context;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTAPIService;
import com.beldalix.data.network.PayBoxAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourtRepositoryImpl_Factory implements Factory<CourtRepositoryImpl> {
  public final Provider<FFTAPIService> fftApiServiceProvider;

  /**
   * Typed as the general CacheDataSource, so only its position in the constructor tells which
   * cache binding it carries; a wrong binding here would still compile.
   */
  public final Provider<CacheDataSource> clubPayboxDataSourceProvider;

  public final Provider<PayBoxAPIService> payBoxApiServiceProvider;

  public final Provider<Context> contextProvider;

  public CourtRepositoryImpl_Factory(Provider<FFTAPIService> fftApiServiceProvider,
      Provider<CacheDataSource> clubPayboxDataSourceProvider,
      Provider<PayBoxAPIService> payBoxApiServiceProvider,
      Provider<Context> contextProvider) {
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.clubPayboxDataSourceProvider = clubPayboxDataSourceProvider;
    this.payBoxApiServiceProvider = payBoxApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CourtRepositoryImpl get() {
    // Four providers resolved in order on every call, giving a new repository each time.
    return new CourtRepositoryImpl(fftApiServiceProvider.get(), clubPayboxDataSourceProvider.get(), payBoxApiServiceProvider.get(), contextProvider.get());
  }

  public static CourtRepositoryImpl_Factory create(
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<CacheDataSource> clubPayboxDataSourceProvider,
      Provider<PayBoxAPIService> payBoxApiServiceProvider,
      Provider<Context> contextProvider) {
    return new CourtRepositoryImpl_Factory(fftApiServiceProvider, clubPayboxDataSourceProvider, payBoxApiServiceProvider, contextProvider);
  }
}
