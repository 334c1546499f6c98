/*
 * Dagger factory that builds a LessonRepositoryImpl from an FFTAPIService and a CacheDataSource.
 * create stores both providers, and each get call resolves them and constructs a new repository.
 */
package com.beldalix.domain.repository;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonRepositoryImpl_Factory implements Factory<LessonRepositoryImpl> {
  public final Provider<FFTAPIService> fftApiServiceProvider;

  /**
   * Typed as the general CacheDataSource, so the compiler cannot tell this cache apart from
   * others; the correct binding must be supplied to create.
   */
  public final Provider<CacheDataSource> groupeEnseignementDataSourceProvider;

  public LessonRepositoryImpl_Factory(Provider<FFTAPIService> fftApiServiceProvider,
      Provider<CacheDataSource> groupeEnseignementDataSourceProvider) {
    this.fftApiServiceProvider = fftApiServiceProvider;
    this.groupeEnseignementDataSourceProvider = groupeEnseignementDataSourceProvider;
  }

  @Override
  public LessonRepositoryImpl get() {
    // Both providers are resolved on every call, giving a new repository each time.
    return new LessonRepositoryImpl(fftApiServiceProvider.get(), groupeEnseignementDataSourceProvider.get());
  }

  public static LessonRepositoryImpl_Factory create(
      Provider<FFTAPIService> fftApiServiceProvider,
      Provider<CacheDataSource> groupeEnseignementDataSourceProvider) {
    return new LessonRepositoryImpl_Factory(fftApiServiceProvider, groupeEnseignementDataSourceProvider);
  }
}
