/*
 * Supplies the reservation grid cache by calling DataSourceModule.provideGrilleCache on each get
 * call, without keeping the result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.grille.GrilleResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideReservationGrilleDataSourceFactory implements Factory<CacheDataSource<GrilleResponse>> {
  public final DataSourceModule module;

  public DataSourceModule_ProvideReservationGrilleDataSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  /**
   * Goes through the static helper, so injection through get and direct calls to the helper share
   * the same null check.
   */
  @Override
  public CacheDataSource<GrilleResponse> get() {
    return provideReservationGrilleDataSource(module);
  }

  public static DataSourceModule_ProvideReservationGrilleDataSourceFactory create(
      DataSourceModule module) {
    return new DataSourceModule_ProvideReservationGrilleDataSourceFactory(module);
  }

  public static CacheDataSource<GrilleResponse> provideReservationGrilleDataSource(
      DataSourceModule instance) {
    // If provideGrilleCache returns null, checkNotNull throws a NullPointerException carrying this
    // message rather than handing null to the dependent.
    return Preconditions.checkNotNull(instance.provideGrilleCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
