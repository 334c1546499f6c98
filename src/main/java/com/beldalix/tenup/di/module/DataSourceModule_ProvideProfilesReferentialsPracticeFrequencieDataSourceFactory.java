/*
 * Provides the cache data source holding a List of Periodicity. get() forwards the
 * constructor-bound module to the static method. That method calls providePeriodicityCache() and
 * rejects null, so a null never reaches the injection site.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.profile.Periodicity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideProfilesReferentialsPracticeFrequencieDataSourceFactory implements Factory<CacheDataSource<List<Periodicity>>> {
  /**
   * Module queried by get(). It is assigned once in the constructor.
   */
  public final DataSourceModule module;

  public DataSourceModule_ProvideProfilesReferentialsPracticeFrequencieDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * No value is kept between calls; each one re-invokes providePeriodicityCache(), so any reuse of
   * a single cache lives in the module.
   */
  @Override
  public CacheDataSource<List<Periodicity>> get() {
    return provideProfilesReferentialsPracticeFrequencieDataSource(module);
  }

  public static DataSourceModule_ProvideProfilesReferentialsPracticeFrequencieDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideProfilesReferentialsPracticeFrequencieDataSourceFactory(module);
  }

  /**
   * Static form usable with any module. When the module returns null, checkNotNull throws carrying
   * the quoted message.
   */
  public static CacheDataSource provideProfilesReferentialsPracticeFrequencieDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.providePeriodicityCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
