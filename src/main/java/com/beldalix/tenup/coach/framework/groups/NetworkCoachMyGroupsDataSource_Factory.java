package com.beldalix.tenup.coach.framework.groups;

import com.beldalix.data.datasource.CacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a new groups source from an API and a cache obtained at call time.
 */
public final class NetworkCoachMyGroupsDataSource_Factory implements Factory<NetworkCoachMyGroupsDataSource> {
  public final Provider<CoachApi> coachApiProvider;

  public final Provider<CacheDataSource> cacheDataSourceProvider;

  public NetworkCoachMyGroupsDataSource_Factory(Provider<CoachApi> coachApiProvider,
      Provider<CacheDataSource> cacheDataSourceProvider) {
    this.coachApiProvider = coachApiProvider;
    this.cacheDataSourceProvider = cacheDataSourceProvider;
  }

  @Override
  public NetworkCoachMyGroupsDataSource get() {
    // Argument order must match the NetworkCoachMyGroupsDataSource constructor: API first, cache
    // second.
    return new NetworkCoachMyGroupsDataSource(coachApiProvider.get(), cacheDataSourceProvider.get());
  }

  public static NetworkCoachMyGroupsDataSource_Factory create(
      Provider<CoachApi> coachApiProvider,
      Provider<CacheDataSource> cacheDataSourceProvider) {
    return new NetworkCoachMyGroupsDataSource_Factory(coachApiProvider, cacheDataSourceProvider);
  }
}
