/*
 * Supplies the cache data source for FormuleMetaOffreResult by calling
 * DataSourceModule.provideClubMetaOffreRechercheDataSource, with the module as the only stored
 * state.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.offers.FormuleMetaOffreResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideClubMetaOffreRechercheDataSourceFactory implements Factory<CacheDataSource<FormuleMetaOffreResult>> {
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubMetaOffreRechercheDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    /**
     * Only wraps the constructor; the module is not checked for null here, so a null module fails
     * later, on the first get().
     */
    public static DataSourceModule_ProvideClubMetaOffreRechercheDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubMetaOffreRechercheDataSourceFactory(module);
    }

    public static CacheDataSource provideClubMetaOffreRechercheDataSource(DataSourceModule module) {
        // A null result throws a NullPointerException before injection. The raw return type drops the
        // generic type.
        return Preconditions.checkNotNull(module.provideClubMetaOffreRechercheDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Forwards to the static method with the stored module, so get() and a direct call of that
        // method yield the same checked result; nothing is retained between calls.
        return provideClubMetaOffreRechercheDataSource(this.module);
    }
}
