/*
 * Exposes the MatchEligibilityResponse cache from DataSourceModule.provideMatchEligibilityCache().
 * get() delegates to the static provide method, which rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.match.eligibility.MatchEligibilityResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideMatchEligibilityDataSourceFactory implements Factory<CacheDataSource<MatchEligibilityResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideMatchEligibilityDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Asks the module each time it is called. Whether consumers share one cache depends on what the
   * module returns, not on this class.
   */
  @Override
  public CacheDataSource<MatchEligibilityResponse> get() {
    return provideMatchEligibilityDataSource(module);
  }

  public static DataSourceModule_ProvideMatchEligibilityDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideMatchEligibilityDataSourceFactory(module);
  }

  public static CacheDataSource<MatchEligibilityResponse> provideMatchEligibilityDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideMatchEligibilityCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
