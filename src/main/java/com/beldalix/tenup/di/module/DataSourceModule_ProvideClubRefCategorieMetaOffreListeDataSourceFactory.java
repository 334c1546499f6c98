/*
 * Supplies a CacheDataSource for lists of OfferCategory from
 * DataSourceModule.provideClubRefCategorieMetaOffreListeDataSource, which needs no dependency
 * besides the module.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CacheDataSource;
import com.beldalix.domain.model.clubs.offers.OfferCategory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DataSourceModule_ProvideClubRefCategorieMetaOffreListeDataSourceFactory implements Factory<CacheDataSource<List<OfferCategory>>> {
    /**
     * The only state, set once by the constructor.
     */
    public final DataSourceModule module;

    public DataSourceModule_ProvideClubRefCategorieMetaOffreListeDataSourceFactory(DataSourceModule module) {
        this.module = module;
    }

    public static DataSourceModule_ProvideClubRefCategorieMetaOffreListeDataSourceFactory create(DataSourceModule module) {
        return new DataSourceModule_ProvideClubRefCategorieMetaOffreListeDataSourceFactory(module);
    }

    public static CacheDataSource provideClubRefCategorieMetaOffreListeDataSource(DataSourceModule module) {
        // The raw return type drops the List type argument. A null from the module stops injection with a
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideClubRefCategorieMetaOffreListeDataSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource get() {
        // Delegates to the static method, so a direct caller of that method and get() share one
        // null-checked path; nothing is cached, so each call reaches the module again.
        return provideClubRefCategorieMetaOffreListeDataSource(this.module);
    }
}
