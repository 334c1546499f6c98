/*
 * Hands Dagger an FFT2APIService made by ApiServicesModule.provideFFT2APIService from the current
 * Retrofit. The factory keeps the module and the Retrofit provider. get resolves Retrofit and
 * delegates to proxyProvideFFT2APIService, and the static provideFFT2APIService takes the same
 * path with a Retrofit the caller supplies.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFT2APIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFFT2APIServiceFactory implements Factory<FFT2APIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFFT2APIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves retrofitProvider on every call, so no result from an earlier call is kept or reused.
   */
  @Override
  public FFT2APIService get() {
    return proxyProvideFFT2APIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFFT2APIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFFT2APIServiceFactory(module, retrofitProvider);
  }

  public static FFT2APIService proxyProvideFFT2APIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // A null result is rejected here with a NullPointerException, not passed on to the object
    // being injected.
    return Preconditions.checkNotNull(instance.provideFFT2APIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FFT2APIService provideFFT2APIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideFFT2APIService(instance, retrofit);
  }
}
