/*
 * Supplies the FormatMatch list cache from DataSourceModule.provideFormatMatchCache(). The
 * instance get() and the static provide method are the two entry points, and both apply the null
 * check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.FormatMatch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideFormatsMatchRefListeDataSourceFactory implements Factory<CacheDataSource<List<FormatMatch>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideFormatsMatchRefListeDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<FormatMatch>> get() {
    return provideFormatsMatchRefListeDataSource(module);
  }

  public static DataSourceModule_ProvideFormatsMatchRefListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideFormatsMatchRefListeDataSourceFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null; otherwise the
   * module's object is returned as is.
   */
  public static CacheDataSource<List<FormatMatch>> provideFormatsMatchRefListeDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideFormatMatchCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
