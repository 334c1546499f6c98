/*
 * Binds CartDataSource to whatever DataSourceModule.provideCartDataSource returns for a
 * CartDataSourceImpl taken from the injected provider.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.datasource.CartDataSource;
import com.beldalix.data.datasource.CartDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCartDataSourceFactory implements Factory<CartDataSource> {
    public final DataSourceModule module;
    public final Provider<CartDataSourceImpl> cartDataSourceProvider;

    public DataSourceModule_ProvideCartDataSourceFactory(DataSourceModule module, Provider<CartDataSourceImpl> cartDataSourceProvider) {
        this.module = module;
        this.cartDataSourceProvider = cartDataSourceProvider;
    }

    public static DataSourceModule_ProvideCartDataSourceFactory create(DataSourceModule module, Provider<CartDataSourceImpl> cartDataSourceProvider) {
        return new DataSourceModule_ProvideCartDataSourceFactory(module, cartDataSourceProvider);
    }

    /**
     * Lets a caller that already holds a CartDataSourceImpl skip the providers and still get the
     * same null-checked result as get().
     */
    public static CartDataSource provideCartDataSource(DataSourceModule module, CartDataSourceImpl cartDataSource) {
        return Preconditions.checkNotNull(module.provideCartDataSource(cartDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CartDataSource get() {
        // The implementation is fetched from its provider on every call and handed to the module;
        // this class itself keeps no instance between calls.
        return provideCartDataSource(this.module, this.cartDataSourceProvider.get());
    }
}
