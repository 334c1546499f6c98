/*
 * Supplies the cache data source for ClassementPyramideItem lists by calling
 * DataSourceModule.provideClassementPyramideDataSource, which takes no dependencies, so the module
 * reference is the only state held.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.pyramide.ClassementPyramideItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClassementPyramideDataSourceFactory implements Factory<CacheDataSource<List<ClassementPyramideItem>>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClassementPyramideDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClassementPyramideDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClassementPyramideDataSourceFactory(module);
    }

    public static CacheDataSource provideClassementPyramideDataSource(DataSourceModule module) {
        // The raw CacheDataSource return type drops the List type argument. The class declaration still
        // fixes what injection sites receive.
        return Preconditions.checkNotNull(module.provideClassementPyramideDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Each call goes to the module again, since nothing is cached in this class; a
        // NullPointerException from the null check reaches the caller of get() directly.
        return provideClassementPyramideDataSource(this.module);
    }
}
