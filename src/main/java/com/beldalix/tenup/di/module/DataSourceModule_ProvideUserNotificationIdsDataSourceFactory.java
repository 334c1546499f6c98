/*
 * Supplies the cache of notification id strings. get forwards the stored DataSourceModule to a
 * static helper that calls provideNotificationIdsCache and rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideUserNotificationIdsDataSourceFactory implements Factory<CacheDataSource<List<String>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideUserNotificationIdsDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * The helper is public and static, so this method and callers holding only a module go through
   * the same call and null check.
   */
  @Override
  public CacheDataSource<List<String>> get() {
    return provideUserNotificationIdsDataSource(module);
  }

  public static DataSourceModule_ProvideUserNotificationIdsDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideUserNotificationIdsDataSourceFactory(module);
  }

  public static CacheDataSource<List<String>> provideUserNotificationIdsDataSource(
      DataSourceModule instance) {
    // A null from provideNotificationIdsCache triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNotificationIdsCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
