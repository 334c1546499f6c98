/*
 * Provides the CacheDataSource<TournoisResponse> from DataSourceModule.provideTournoisCache().
 * This cache holds one TournoisResponse rather than a list, unlike the list caches beside it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.TournoisResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideCompetitionTournoisDataSourceFactory implements Factory<CacheDataSource<TournoisResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideCompetitionTournoisDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<TournoisResponse> get() {
    return provideCompetitionTournoisDataSource(module);
  }

  public static DataSourceModule_ProvideCompetitionTournoisDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideCompetitionTournoisDataSourceFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException here, so consumers never receive
   * a null cache.
   */
  public static CacheDataSource<TournoisResponse> provideCompetitionTournoisDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideTournoisCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
