/*
 * Supplies the CacheDataSource for ClubHit details from
 * DataSourceModule.provideClubDetailsDataSource, which takes no arguments, so the factory holds
 * only the module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.ClubHit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubDetailsDataSourceFactory implements Factory<CacheDataSource<ClubHit>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubDetailsDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubDetailsDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubDetailsDataSourceFactory(module);
    }

    public static CacheDataSource provideClubDetailsDataSource(DataSourceModule module) {
        // A null result stops injection with a NullPointerException. The raw return type drops the
        // generic type.
        return Preconditions.checkNotNull(module.provideClubDetailsDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // No provider lookups precede the call and nothing is stored, so every call repeats the
        // module call and its null check.
        return provideClubDetailsDataSource(this.module);
    }
}
