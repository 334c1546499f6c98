/*
 * Builds NetworkCoachMyGroupsDataSource from two dependencies, a CoachApi and a cache data source,
 * and returns a new instance on each get call.
 */
package com.beldalix.tenup.coach.framework.groups;

import com.beldalix.data.datasource.CacheDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCoachMyGroupsDataSource_Factory implements Factory<NetworkCoachMyGroupsDataSource> {
  public final Provider<CoachApi> coachApiProvider;

  /**
   * Declared with the raw CacheDataSource type, so any CacheDataSource binding fits here. The
   * module's competence cache is a CacheDataSource of competence description lists.
   */
  public final Provider<CacheDataSource> cachedGalaxyCompetenceDataSourceProvider;

  public NetworkCoachMyGroupsDataSource_Factory(Provider<CoachApi> coachApiProvider,
      Provider<CacheDataSource> cachedGalaxyCompetenceDataSourceProvider) {
    this.coachApiProvider = coachApiProvider;
    this.cachedGalaxyCompetenceDataSourceProvider = cachedGalaxyCompetenceDataSourceProvider;
  }

  @Override
  public NetworkCoachMyGroupsDataSource get() {
    // The API provider is resolved before the cache provider, matching the constructor's parameter
    // order.
    return new NetworkCoachMyGroupsDataSource(coachApiProvider.get(), cachedGalaxyCompetenceDataSourceProvider.get());
  }

  public static NetworkCoachMyGroupsDataSource_Factory create(
      Provider<CoachApi> coachApiProvider,
      Provider<CacheDataSource> cachedGalaxyCompetenceDataSourceProvider) {
    return new NetworkCoachMyGroupsDataSource_Factory(coachApiProvider, cachedGalaxyCompetenceDataSourceProvider);
  }
}
