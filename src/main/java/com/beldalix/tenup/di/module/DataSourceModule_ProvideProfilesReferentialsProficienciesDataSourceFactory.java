/*
 * Supplies the cache data source for a List of Proficiency. get() delegates to the static provider
 * with the module fixed at construction. That provider calls provideProficiencyCache() and throws
 * if the module yields null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.Proficiency;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsProficienciesDataSourceFactory implements Factory<CacheDataSource<List<Proficiency>>> {
  /**
   * Module that produces the proficiency cache. It is set once.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsProficienciesDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Re-queries the module on every call, since nothing is stored here; returning one shared cache
   * is up to provideProficiencyCache().
   */
  @Override
  public CacheDataSource<List<Proficiency>> get() {
    return provideProfilesReferentialsProficienciesDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsProficienciesDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsProficienciesDataSourceFactory(module);
  }

  /**
   * Lets callers get the value from a bare module. A null result makes checkNotNull throw with the
   * quoted message rather than returning it.
   */
  public static CacheDataSource provideProfilesReferentialsProficienciesDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideProficiencyCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
