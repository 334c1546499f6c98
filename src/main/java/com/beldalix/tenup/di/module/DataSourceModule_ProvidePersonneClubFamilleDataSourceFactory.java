/*
 * Supplies the cache data source for a List of FamilleMember. get() sends the stored
 * DataSourceModule to the static provider. The provider calls provideClubFamilleCache() and lets
 * no null value out.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.FamilleMember;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvidePersonneClubFamilleDataSourceFactory implements Factory<CacheDataSource<List<FamilleMember>>> {
  /**
   * Module assigned by the constructor and used by every get().
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePersonneClubFamilleDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Delegates on each call without storing the result, so the same or a new cache is returned
   * depending on provideClubFamilleCache().
   */
  @Override
  public CacheDataSource<List<FamilleMember>> get() {
    return providePersonneClubFamilleDataSource(module);
  }

  public static DataSourceModule_ProvidePersonneClubFamilleDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePersonneClubFamilleDataSourceFactory(module);
  }

  /**
   * A null from the module fails fast in checkNotNull with the quoted message, so callers never
   * receive null.
   */
  public static CacheDataSource providePersonneClubFamilleDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideClubFamilleCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
