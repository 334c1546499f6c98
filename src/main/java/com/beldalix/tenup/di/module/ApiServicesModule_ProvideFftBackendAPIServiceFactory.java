/*
 * Supplies an FFTBackendAPIService for Dagger from ApiServicesModule.provideFFTBackendAPIService
 * and the Retrofit in retrofitProvider. get resolves Retrofit and hands it to the static
 * proxyProvideFftBackendAPIService, where the module is called and null is rejected.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFTBackendAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFftBackendAPIServiceFactory implements Factory<FFTBackendAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFftBackendAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit on every call, so nothing is shared between calls at this level.
   */
  @Override
  public FFTBackendAPIService get() {
    return proxyProvideFftBackendAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFftBackendAPIServiceFactory create(
      ApiServicesModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFftBackendAPIServiceFactory(module, retrofitProvider);
  }

  public static FFTBackendAPIService proxyProvideFftBackendAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // The module method is named provideFFTBackendAPIService. A null result makes checkNotNull
    // throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFFTBackendAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
