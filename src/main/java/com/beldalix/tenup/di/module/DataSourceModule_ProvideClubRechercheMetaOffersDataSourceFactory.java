/*
 * Supplies the cache data source for MetaOffersResponse by calling
 * DataSourceModule.provideClubRechercheMetaOffersDataSource with no further dependencies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.metaoffers.MetaOffersResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubRechercheMetaOffersDataSourceFactory implements Factory<CacheDataSource<MetaOffersResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubRechercheMetaOffersDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    /**
     * Only wraps the constructor, so the two ways of building the factory are interchangeable.
     */
    public static DataSourceModule_ProvideClubRechercheMetaOffersDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubRechercheMetaOffersDataSourceFactory(module);
    }

    public static CacheDataSource provideClubRechercheMetaOffersDataSource(DataSourceModule module) {
        // A null result throws a NullPointerException, since the binding is not nullable. The raw return
        // type drops the generic type.
        return Preconditions.checkNotNull(module.provideClubRechercheMetaOffersDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Each call goes through the static method and its null check again, since this class
        // stores only the module and caches no result.
        return provideClubRechercheMetaOffersDataSource(this.module);
    }
}
