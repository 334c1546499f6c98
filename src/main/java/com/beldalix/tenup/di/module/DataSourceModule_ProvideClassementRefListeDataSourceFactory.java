/*
 * Builds the ClassementRefListDataSource from an FFTAPIService: get() takes the service from its
 * provider and passes it to DataSourceModule.provideClassementRefListeDataSource, whose result
 * must not be null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.ClassementRefListDataSource;
import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideClassementRefListeDataSourceFactory implements Factory<ClassementRefListDataSource> {
    public final DataSourceModule module;
    /**
     * Asked once per get() call, so which service instance is used depends on how that provider is
     * bound.
     */
    public final Provider<FFTAPIService> apiServiceProvider;

    public DataSourceModule_ProvideClassementRefListeDataSourceFactory(DataSourceModule module, Provider<FFTAPIService> apiServiceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static DataSourceModule_ProvideClassementRefListeDataSourceFactory create(DataSourceModule module, Provider<FFTAPIService> apiServiceProvider) {
        return new DataSourceModule_ProvideClassementRefListeDataSourceFactory(module, apiServiceProvider);
    }

    /**
     * Usable without providers when the caller already holds the service; a null result throws a
     * NullPointerException with the message below instead of being returned.
     */
    public static ClassementRefListDataSource provideClassementRefListeDataSource(DataSourceModule module, FFTAPIService apiService) {
        return Preconditions.checkNotNull(module.provideClassementRefListeDataSource(apiService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClassementRefListDataSource get() {
        return provideClassementRefListeDataSource(this.module, this.apiServiceProvider.get());
    }
}
