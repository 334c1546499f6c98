/*
 * Supplies the ProfessionalCardDataSource. get() fetches an implementation from dsProvider, casts
 * it, and passes it with the module to the static method, which returns the module's
 * providePlaceholder result only when non-null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.ProfessionalCardDataSource;
import com.beldalix.data.datasource.ProfessionalCardDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideProfessionalCardDataSourceFactory implements Factory<ProfessionalCardDataSource> {
  /**
   * Both this field and dsProvider start null and are never set here, so both must be assigned
   * before get() is called.
   */
  public DataSourceModule module;

  public Provider dsProvider;

  /**
   * Throws via checkNotNull with the quoted message when the module returns null for the given
   * implementation.
   */
  public static ProfessionalCardDataSource provideProfessionalCardDataSource(DataSourceModule instance,
      ProfessionalCardDataSourceImpl impl) {
    return Preconditions.checkNotNull(instance.provideProfessionalCardDataSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider result is cast to ProfessionalCardDataSourceImpl; another type fails with
   * ClassCastException before the module is reached.
   */
  @Override
  public ProfessionalCardDataSource get() {
    return provideProfessionalCardDataSource(module, (ProfessionalCardDataSourceImpl) dsProvider.get());
  }
}
