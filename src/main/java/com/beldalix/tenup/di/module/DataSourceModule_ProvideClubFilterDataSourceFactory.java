/*
 * Binds ClubFilterDataSource by taking a ClubFilterDataSourceImpl from the injected provider and
 * passing it through DataSourceModule.provideClubFilterDataSource. The constructor and create()
 * only store references, and all provider lookups and the module call happen in get().
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.ClubFilterDataSource;
import com.beldalix.data.datasource.ClubFilterDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideClubFilterDataSourceFactory implements Factory<ClubFilterDataSource> {
    public final DataSourceModule module;
    public final Provider<ClubFilterDataSourceImpl> clubFilterDataSourceProvider;

    public DataSourceModule_ProvideClubFilterDataSourceFactory(DataSourceModule module, Provider<ClubFilterDataSourceImpl> clubFilterDataSourceProvider) {
        this.module = module;
        this.clubFilterDataSourceProvider = clubFilterDataSourceProvider;
    }

    /**
     * Does nothing beyond calling the constructor with the same two arguments, so either way of
     * building the factory gives the same object state.
     */
    public static DataSourceModule_ProvideClubFilterDataSourceFactory create(DataSourceModule module, Provider<ClubFilterDataSourceImpl> clubFilterDataSourceProvider) {
        return new DataSourceModule_ProvideClubFilterDataSourceFactory(module, clubFilterDataSourceProvider);
    }

    public static ClubFilterDataSource provideClubFilterDataSource(DataSourceModule module, ClubFilterDataSourceImpl clubFilterDataSource) {
        // A null result throws a NullPointerException here.
        return Preconditions.checkNotNull(module.provideClubFilterDataSource(clubFilterDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClubFilterDataSource get() {
        // The implementation is fetched before the module call, so an exception from its provider
        // ends get() before the module is reached.
        return provideClubFilterDataSource(this.module, this.clubFilterDataSourceProvider.get());
    }
}
