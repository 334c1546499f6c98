/*
 * Supplies the cache data source for lists of ClubEventsItem by calling
 * DataSourceModule.provideClubEventDataSource with no further dependencies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.ClubEventsItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubEventDataSourceFactory implements Factory<CacheDataSource<List<ClubEventsItem>>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubEventDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubEventDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubEventDataSourceFactory(module);
    }

    /**
     * The result is checked for null before it is returned and is typed as a raw CacheDataSource;
     * the List of ClubEventsItem type comes from the factory's declaration.
     */
    public static CacheDataSource provideClubEventDataSource(DataSourceModule module) {
        return Preconditions.checkNotNull(module.provideClubEventDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubEventDataSource(this.module);
    }
}
