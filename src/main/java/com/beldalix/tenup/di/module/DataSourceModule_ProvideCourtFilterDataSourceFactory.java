/*
 * Resolves CourtFilterDataSource by pulling a CourtFilterDataSourceImpl from its provider and
 * handing it to DataSourceModule.provideCourtFilterDataSource(). The module returns the object
 * bound to the interface type.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CourtFilterDataSource;
import com.beldalix.data.datasource.CourtFilterDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCourtFilterDataSourceFactory implements Factory<CourtFilterDataSource> {
  public final DataSourceModule module;

  /**
   * Queried on every get(), so each request may receive a new implementation object if the
   * provider creates one per call.
   */
  public final Provider<CourtFilterDataSourceImpl> courtFilterDataSourceImplProvider;

  public DataSourceModule_ProvideCourtFilterDataSourceFactory(DataSourceModule module,
      Provider<CourtFilterDataSourceImpl> courtFilterDataSourceImplProvider) {
    this.module = module;
    this.courtFilterDataSourceImplProvider = courtFilterDataSourceImplProvider;
  }

  @Override
  public CourtFilterDataSource get() {
    return provideCourtFilterDataSource(module, courtFilterDataSourceImplProvider.get());
  }

  public static DataSourceModule_ProvideCourtFilterDataSourceFactory create(DataSourceModule module,
      Provider<CourtFilterDataSourceImpl> courtFilterDataSourceImplProvider) {
    return new DataSourceModule_ProvideCourtFilterDataSourceFactory(module, courtFilterDataSourceImplProvider);
  }

  /**
   * Takes the implementation as an already-resolved argument. A null return from the module throws
   * NullPointerException with the message below.
   */
  public static CourtFilterDataSource provideCourtFilterDataSource(DataSourceModule instance,
      CourtFilterDataSourceImpl courtFilterDataSourceImpl) {
    return Preconditions.checkNotNull(instance.provideCourtFilterDataSource(courtFilterDataSourceImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
