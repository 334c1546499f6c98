/*
 * Supplies a CacheDataSource for PhotoUrlResponse from
 * DataSourceModule.provideClubInformationPhotoDataSource; the module reference is the only state.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.PhotoUrlResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubInformationPhotoDataSourceFactory implements Factory<CacheDataSource<PhotoUrlResponse>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubInformationPhotoDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubInformationPhotoDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubInformationPhotoDataSourceFactory(module);
    }

    public static CacheDataSource provideClubInformationPhotoDataSource(DataSourceModule module) {
        // The module result is null-checked, so a missing result fails as a NullPointerException
        // when requested; the raw return type omits PhotoUrlResponse, which the Factory
        // declaration supplies.
        return Preconditions.checkNotNull(module.provideClubInformationPhotoDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        return provideClubInformationPhotoDataSource(this.module);
    }
}
