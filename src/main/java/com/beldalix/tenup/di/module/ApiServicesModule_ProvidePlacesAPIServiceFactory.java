/*
 * Provides FFTPlacesService to Dagger through ApiServicesModule.provideFFTPlacesService, using the
 * Retrofit from retrofitProvider. get resolves Retrofit and defers to
 * proxyProvidePlacesAPIService, the static method that calls the module and rejects null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFTPlacesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvidePlacesAPIServiceFactory implements Factory<FFTPlacesService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvidePlacesAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit again on each call and stores nothing.
   */
  @Override
  public FFTPlacesService get() {
    return proxyProvidePlacesAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvidePlacesAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvidePlacesAPIServiceFactory(module, retrofitProvider);
  }

  public static FFTPlacesService proxyProvidePlacesAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // The module method is named provideFFTPlacesService, not after this factory. If it returns
    // null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFFTPlacesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
