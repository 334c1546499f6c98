/*
 * Supplies the cache data source for lists of MotivationsItem by calling
 * DataSourceModule.provideClubRefMotivationsItemListeDataSource, which takes no arguments.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.offers.MotivationsItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubRefMotivationsItemListeDataSourceFactory implements Factory<CacheDataSource<List<MotivationsItem>>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubRefMotivationsItemListeDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubRefMotivationsItemListeDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubRefMotivationsItemListeDataSourceFactory(module);
    }

    public static CacheDataSource provideClubRefMotivationsItemListeDataSource(DataSourceModule module) {
        // A null result throws a NullPointerException carrying the message below, so injection
        // fails instead of handing out null; the raw return type leaves the List of
        // MotivationsItem type to the class declaration.
        return Preconditions.checkNotNull(module.provideClubRefMotivationsItemListeDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubRefMotivationsItemListeDataSource(this.module);
    }
}
