/*
 * Provides the CacheDataSource of CategorieAgeHomolFilterPratique lists from
 * DataSourceModule.provideCategorieAgeHomolCache(). Both get() and the static provide method end
 * in Preconditions.checkNotNull, so a null from the module surfaces as a NullPointerException
 * instead of reaching a consumer.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.filter.CategorieAgeHomolFilterPratique;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideCompetitionRefCategorieAgeHomolListeDataSourceFactory implements Factory<CacheDataSource<List<CategorieAgeHomolFilterPratique>>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideCompetitionRefCategorieAgeHomolListeDataSourceFactory(
      DataSourceModule module) {
    this.module = module;
  }

  /**
   * Holds no result between calls. Each invocation goes back to the module, and whether the same
   * cache object comes back depends on the module.
   */
  @Override
  public CacheDataSource<List<CategorieAgeHomolFilterPratique>> get() {
    return provideCompetitionRefCategorieAgeHomolListeDataSource(module);
  }

  public static DataSourceModule_ProvideCompetitionRefCategorieAgeHomolListeDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideCompetitionRefCategorieAgeHomolListeDataSourceFactory(module);
  }

  public static CacheDataSource<List<CategorieAgeHomolFilterPratique>> provideCompetitionRefCategorieAgeHomolListeDataSource(
      DataSourceModule instance) {
    return Preconditions.checkNotNull(instance.provideCategorieAgeHomolCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
