/*
 * Provides the cache data source for a List of Civility. get() delegates to the static provider
 * using the module bound at construction. That provider calls provideCivilityCache() and throws if
 * it yields null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.Civility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvidePersonneRefCiviliteListeDataSourceFactory implements Factory<CacheDataSource<List<Civility>>> {
  /**
   * Module whose provideCivilityCache() creates the value. It never changes after construction.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvidePersonneRefCiviliteListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * The factory keeps nothing between calls; each get() asks the module again, so reuse of one
   * cache depends on that module method.
   */
  @Override
  public CacheDataSource<List<Civility>> get() {
    return providePersonneRefCiviliteListeDataSource(module);
  }

  public static DataSourceModule_ProvidePersonneRefCiviliteListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvidePersonneRefCiviliteListeDataSourceFactory(module);
  }

  /**
   * Works from any module instance. The returned value is guaranteed non-null, because
   * checkNotNull throws with the quoted message otherwise.
   */
  public static CacheDataSource providePersonneRefCiviliteListeDataSource(DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCivilityCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
