/*
 * Provides the cache data source for a List of ShotsPerPractice. get() passes the held module to
 * the static method, which calls provideShotsPerPracticeCache() and rejects a null return.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.ShotsPerPractice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsShotsDataSourceFactory implements Factory<CacheDataSource<List<ShotsPerPractice>>> {
  /**
   * Module bound at construction and read on each get().
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsShotsDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Each call re-enters the module with no memoised result, so cache identity across calls depends
   * on provideShotsPerPracticeCache().
   */
  @Override
  public CacheDataSource<List<ShotsPerPractice>> get() {
    return provideProfilesReferentialsShotsDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsShotsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsShotsDataSourceFactory(module);
  }

  /**
   * Static entry taking the module directly. checkNotNull throws with the quoted message if the
   * module returns null.
   */
  public static CacheDataSource provideProfilesReferentialsShotsDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideShotsPerPracticeCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
