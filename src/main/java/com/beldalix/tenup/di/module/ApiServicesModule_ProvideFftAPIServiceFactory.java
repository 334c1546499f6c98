/*
 * Gives Dagger an FFTAPIService by passing the provided Retrofit to
 * ApiServicesModule.provideFFTAPIService. get resolves Retrofit and calls
 * proxyProvideFftAPIService, the static method that calls the module and checks for null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFTAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFftAPIServiceFactory implements Factory<FFTAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFftAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Holds no cache, so every call asks retrofitProvider and the module again.
   */
  @Override
  public FFTAPIService get() {
    return proxyProvideFftAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFftAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFftAPIServiceFactory(module, retrofitProvider);
  }

  public static FFTAPIService proxyProvideFftAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // The module method's name differs from this factory's. A null result is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNull(instance.provideFFTAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
