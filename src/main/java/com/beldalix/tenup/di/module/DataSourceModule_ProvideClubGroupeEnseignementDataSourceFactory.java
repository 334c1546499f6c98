/*
 * Supplies a CacheDataSource for GetTeachingGroupResponse via
 * DataSourceModule.provideClubGroupeEnseignementDataSource, which needs no dependencies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubGroupeEnseignementDataSourceFactory implements Factory<CacheDataSource<GetTeachingGroupResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubGroupeEnseignementDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubGroupeEnseignementDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubGroupeEnseignementDataSourceFactory(module);
    }

    public static CacheDataSource provideClubGroupeEnseignementDataSource(DataSourceModule module) {
        // Throws a NullPointerException with the message below when the module returns null, so
        // get() never returns null; the raw return type relies on the class's Factory type for its
        // type argument.
        return Preconditions.checkNotNull(module.provideClubGroupeEnseignementDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubGroupeEnseignementDataSource(this.module);
    }
}
