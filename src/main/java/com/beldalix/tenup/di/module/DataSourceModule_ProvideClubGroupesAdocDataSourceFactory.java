/*
 * Supplies the cache data source for lists of GroupesAdhocResult by calling
 * DataSourceModule.provideClubGroupesAdocDataSource with only the stored module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.GroupesAdhocResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubGroupesAdocDataSourceFactory implements Factory<CacheDataSource<List<GroupesAdhocResult>>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubGroupesAdocDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubGroupesAdocDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubGroupesAdocDataSourceFactory(module);
    }

    public static CacheDataSource provideClubGroupesAdocDataSource(DataSourceModule module) {
        // The raw return type drops the List type argument. A null result fails at injection rather than
        // at first use.
        return Preconditions.checkNotNull(module.provideClubGroupesAdocDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Delegates to the static method, so get() and a direct static call behave the same; no
        // instance is kept between calls, and the module decides whether the same object comes
        // back.
        return provideClubGroupesAdocDataSource(this.module);
    }
}
