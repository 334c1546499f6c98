/*
 * Supplies a TrackingPlan on request by pulling a SharedPreferences, a GetUserUseCase, a
 * WonderPushDataSource and a DidomiUtils from their providers and passing them to
 * AppModule.provideTracking. The constructor and create() only store references, and all provider
 * lookups and the module call happen in get(). The static provideTracking lets a caller that
 * already holds the four objects build the plan directly. Both paths end in a null check, so a
 * null from the module surfaces as a NullPointerException when the binding is requested rather
 * than later.
 */
package com.beldalix.tenup.di.module;

import android.content.SharedPreferences;

import com.beldalix.data.datasource.WonderPushDataSource;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.utils.DidomiUtils;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingFactory implements Factory<TrackingPlan> {
    public final AppModule module;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<GetUserUseCase> userUseCaseProvider;
    public final Provider<WonderPushDataSource> wonderPushDataSourceProvider;
    public final Provider<DidomiUtils> didomiUtilsProvider;

    public AppModule_ProvideTrackingFactory(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<GetUserUseCase> userUseCaseProvider, Provider<WonderPushDataSource> wonderPushDataSourceProvider, Provider<DidomiUtils> didomiUtilsProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.wonderPushDataSourceProvider = wonderPushDataSourceProvider;
        this.didomiUtilsProvider = didomiUtilsProvider;
    }

    public static AppModule_ProvideTrackingFactory create(AppModule module, Provider<SharedPreferences> sharedPreferencesProvider, Provider<GetUserUseCase> userUseCaseProvider, Provider<WonderPushDataSource> wonderPushDataSourceProvider, Provider<DidomiUtils> didomiUtilsProvider) {
        return new AppModule_ProvideTrackingFactory(module, sharedPreferencesProvider, userUseCaseProvider, wonderPushDataSourceProvider, didomiUtilsProvider);
    }

    public static TrackingPlan provideTracking(AppModule module, SharedPreferences sharedPreferences, GetUserUseCase userUseCase, WonderPushDataSource wonderPushDataSource, DidomiUtils didomiUtils) {
        return Preconditions.checkNotNull(module.provideTracking(sharedPreferences, userUseCase, wonderPushDataSource, didomiUtils), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TrackingPlan get() {
        // Java evaluates arguments left to right, so sharedPreferences is resolved first and
        // didomiUtils last; if one provider throws, the later ones are never asked. Nothing is
        // cached here, so each call reaches the module again.
        return provideTracking(this.module, this.sharedPreferencesProvider.get(), this.userUseCaseProvider.get(), this.wonderPushDataSourceProvider.get(), this.didomiUtilsProvider.get());
    }
}
