/*
 * Supplies the cache data source for lists of Member by calling
 * DataSourceModule.provideClubMembersListDataSource, which takes no arguments.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.Member;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubMembersListDataSourceFactory implements Factory<CacheDataSource<List<Member>>> {
    /**
     * Set once in the constructor and used on every get() call.
     */
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubMembersListDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubMembersListDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubMembersListDataSourceFactory(module);
    }

    public static CacheDataSource provideClubMembersListDataSource(DataSourceModule module) {
        // A null module result throws here. The generic type is restored by the factory's declared
        // type, not by this method.
        return Preconditions.checkNotNull(module.provideClubMembersListDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Nothing is cached here, so each call repeats the module call and the null check; a
        // NullPointerException from that check reaches the caller of get() unchanged.
        return provideClubMembersListDataSource(this.module);
    }
}
