/*
 * Supplies a CacheDataSource for ClubResponse through
 * DataSourceModule.provideClubRechercheDataSource, holding only the module reference.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.ClubResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubRechercheDataSourceFactory implements Factory<CacheDataSource<ClubResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubRechercheDataSourceFactory(DataSourceModule module) {
        // A null module is stored without complaint and fails only when get() calls through it.
        this.module = module;
    }

    public static DataSourceModule_ProvideClubRechercheDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubRechercheDataSourceFactory(module);
    }

    public static CacheDataSource provideClubRechercheDataSource(DataSourceModule module) {
        // A null module result throws a NullPointerException with the message below; the raw type
        // leaves ClubResponse to the class's declared Factory type.
        return Preconditions.checkNotNull(module.provideClubRechercheDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubRechercheDataSource(this.module);
    }
}
