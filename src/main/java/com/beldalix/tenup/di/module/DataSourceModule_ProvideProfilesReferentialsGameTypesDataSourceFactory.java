/*
 * Provides the cache data source holding a List of GameTypesPerPractice. create() or the
 * constructor binds the DataSourceModule. get() then delegates to the static method, which calls
 * provideGameTypesCache() and never lets null through.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.GameTypesPerPractice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsGameTypesDataSourceFactory implements Factory<CacheDataSource<List<GameTypesPerPractice>>> {
  /**
   * Module bound at construction. Every get() reads it.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsGameTypesDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Does not memoise: a second call invokes provideGameTypesCache() again, and whether the same
   * cache comes back is decided there.
   */
  @Override
  public CacheDataSource<List<GameTypesPerPractice>> get() {
    return provideProfilesReferentialsGameTypesDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsGameTypesDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsGameTypesDataSourceFactory(module);
  }

  /**
   * Static, so the value can be built without a factory. A null from the module makes checkNotNull
   * throw with the quoted message.
   */
  public static CacheDataSource provideProfilesReferentialsGameTypesDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideGameTypesCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
