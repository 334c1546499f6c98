/*
 * Gives the injection graph the NatureEpreuve list cache returned by
 * DataSourceModule.provideNatureEpreuveCache(). The call goes from get() to the static provide
 * method and on to the module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.NatureEpreuve;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideCompetitionRefNatureEpreuveListeDataSourceFactory implements Factory<CacheDataSource<List<NatureEpreuve>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideCompetitionRefNatureEpreuveListeDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<NatureEpreuve>> get() {
    return provideCompetitionRefNatureEpreuveListeDataSource(module);
  }

  public static DataSourceModule_ProvideCompetitionRefNatureEpreuveListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideCompetitionRefNatureEpreuveListeDataSourceFactory(module);
  }

  /**
   * The module result passes through Preconditions.checkNotNull, which throws NullPointerException
   * with the stated message on null and otherwise returns the object unchanged.
   */
  public static CacheDataSource<List<NatureEpreuve>> provideCompetitionRefNatureEpreuveListeDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideNatureEpreuveCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
