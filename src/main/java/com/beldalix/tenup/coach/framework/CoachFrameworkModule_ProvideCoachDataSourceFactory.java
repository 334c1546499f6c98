/*
 * Binds the CoachMyGroupsDataSource type to a network-backed source. get obtains a
 * NetworkCoachMyGroupsDataSource from its provider and lets
 * CoachFrameworkModule.provideCoachMyGroupsDataSource turn it into the returned data source, which
 * is then null-checked.
 */
package com.beldalix.tenup.coach.framework;

import com.beldalix.tenup.coach.data.datasource.CoachMyGroupsDataSource;
import com.beldalix.tenup.coach.framework.groups.NetworkCoachMyGroupsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoachFrameworkModule_ProvideCoachDataSourceFactory implements Factory<CoachMyGroupsDataSource> {
  public final CoachFrameworkModule module;

  /**
   * NetworkCoachMyGroupsDataSource_Factory builds this type from a CoachApi and a cache data
   * source, so resolving this provider can pull in both.
   */
  public final Provider<NetworkCoachMyGroupsDataSource> sourceProvider;

  public CoachFrameworkModule_ProvideCoachDataSourceFactory(CoachFrameworkModule module,
      Provider<NetworkCoachMyGroupsDataSource> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public CoachMyGroupsDataSource get() {
    // The network source is looked up again on each call, so each call gets a new instance unless
    // its provider caches.
    return provideCoachDataSource(module, sourceProvider.get());
  }

  public static CoachFrameworkModule_ProvideCoachDataSourceFactory create(
      CoachFrameworkModule module,
      Provider<NetworkCoachMyGroupsDataSource> sourceProvider) {
    return new CoachFrameworkModule_ProvideCoachDataSourceFactory(module, sourceProvider);
  }

  public static CoachMyGroupsDataSource provideCoachDataSource(CoachFrameworkModule instance,
      NetworkCoachMyGroupsDataSource source) {
    return Preconditions.checkNotNull(instance.provideCoachMyGroupsDataSource(source), "Cannot return null from a non-@Nullable @Provides method");
  }
}
