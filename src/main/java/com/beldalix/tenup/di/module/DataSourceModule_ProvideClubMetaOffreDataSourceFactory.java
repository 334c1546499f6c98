/*
 * Supplies a CacheDataSource for lists of MetaOffer through
 * DataSourceModule.provideClubMetaOffreDataSource, needing no dependency other than the module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.offers.MetaOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubMetaOffreDataSourceFactory implements Factory<CacheDataSource<List<MetaOffer>>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubMetaOffreDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubMetaOffreDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubMetaOffreDataSourceFactory(module);
    }

    public static CacheDataSource provideClubMetaOffreDataSource(DataSourceModule module) {
        // A null module result throws a NullPointerException with the message below; the raw
        // return type leaves the List of MetaOffer type to the class declaration.
        return Preconditions.checkNotNull(module.provideClubMetaOffreDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubMetaOffreDataSource(this.module);
    }
}
