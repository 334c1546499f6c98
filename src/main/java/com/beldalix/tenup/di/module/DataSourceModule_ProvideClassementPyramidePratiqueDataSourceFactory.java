/*
 * Supplies a CacheDataSource for ClassementPyramideResponse by delegating to
 * DataSourceModule.provideClassementPyramidePratiqueDataSource, which needs no other dependency.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClassementPyramidePratiqueDataSourceFactory implements Factory<CacheDataSource<ClassementPyramideResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClassementPyramidePratiqueDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClassementPyramidePratiqueDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClassementPyramidePratiqueDataSourceFactory(module);
    }

    /**
     * A null from the module throws a NullPointerException carrying the message below, so a broken
     * module fails when the binding is first requested. The raw return type carries no type
     * argument, and the class's Factory declaration supplies it.
     */
    public static CacheDataSource provideClassementPyramidePratiqueDataSource(DataSourceModule module) {
        return Preconditions.checkNotNull(module.provideClassementPyramidePratiqueDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClassementPyramidePratiqueDataSource(this.module);
    }
}
