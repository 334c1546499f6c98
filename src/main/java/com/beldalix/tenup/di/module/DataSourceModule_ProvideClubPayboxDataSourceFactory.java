/*
 * Supplies a CacheDataSource for PayBoxConfigResponse via
 * DataSourceModule.provideClubPayboxDataSource, which takes no dependencies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.paybox.PayBoxConfigResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubPayboxDataSourceFactory implements Factory<CacheDataSource<PayBoxConfigResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubPayboxDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubPayboxDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubPayboxDataSourceFactory(module);
    }

    public static CacheDataSource provideClubPayboxDataSource(DataSourceModule module) {
        // The result is null-checked, so get() never hands out null; the raw return type drops
        // PayBoxConfigResponse, which the Factory declaration restores for injection.
        return Preconditions.checkNotNull(module.provideClubPayboxDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubPayboxDataSource(this.module);
    }
}
