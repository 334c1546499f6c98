/*
 * Exposes the ClubDataSource binding by handing a ClubDataSourceImpl from its provider to
 * DataSourceModule.provideClubDataSource and returning that result after a null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.ClubDataSource;
import com.beldalix.data.datasource.ClubDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideClubDataSourceFactory implements Factory<ClubDataSource> {
    public final DataSourceModule module;
    /**
     * Read on every get() rather than at construction, so building the factory does not require
     * the implementation to exist yet.
     */
    public final Provider<ClubDataSourceImpl> clubDataSourceProvider;

    public DataSourceModule_ProvideClubDataSourceFactory(DataSourceModule module, Provider<ClubDataSourceImpl> clubDataSourceProvider) {
        this.module = module;
        this.clubDataSourceProvider = clubDataSourceProvider;
    }

    public static DataSourceModule_ProvideClubDataSourceFactory create(DataSourceModule module, Provider<ClubDataSourceImpl> clubDataSourceProvider) {
        return new DataSourceModule_ProvideClubDataSourceFactory(module, clubDataSourceProvider);
    }

    public static ClubDataSource provideClubDataSource(DataSourceModule module, ClubDataSourceImpl clubDataSource) {
        // A null from the module becomes a NullPointerException here, so callers of get() never
        // receive null.
        return Preconditions.checkNotNull(module.provideClubDataSource(clubDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ClubDataSource get() {
        return provideClubDataSource(this.module, this.clubDataSourceProvider.get());
    }
}
