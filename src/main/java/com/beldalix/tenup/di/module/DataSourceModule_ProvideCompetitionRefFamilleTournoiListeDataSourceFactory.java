/*
 * Supplies the FamilleTournoi list cache by calling DataSourceModule.provideFamilleTournoiCache().
 * get() delegates to the static provide method, which wraps the call in a null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.filter.FamilleTournoi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideCompetitionRefFamilleTournoiListeDataSourceFactory implements Factory<CacheDataSource<List<FamilleTournoi>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideCompetitionRefFamilleTournoiListeDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  @Override
  public CacheDataSource<List<FamilleTournoi>> get() {
    return provideCompetitionRefFamilleTournoiListeDataSource(module);
  }

  public static DataSourceModule_ProvideCompetitionRefFamilleTournoiListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideCompetitionRefFamilleTournoiListeDataSourceFactory(module);
  }

  /**
   * Callable directly with a module instance, bypassing the factory object. If
   * provideFamilleTournoiCache() returns null, checkNotNull throws NullPointerException with the
   * message shown.
   */
  public static CacheDataSource<List<FamilleTournoi>> provideCompetitionRefFamilleTournoiListeDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideFamilleTournoiCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
