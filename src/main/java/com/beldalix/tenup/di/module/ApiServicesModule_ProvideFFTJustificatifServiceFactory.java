/*
 * Produces FFTJustificatifService instances for Dagger by running
 * ApiServicesModule.provideFFTJustificatifService on the Retrofit given by retrofitProvider. The
 * constructor and create only store the two dependencies, and nothing is resolved until get runs.
 * Both get and the static provideFFTJustificatifService funnel into
 * proxyProvideFFTJustificatifService for the module call and the null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFTJustificatifService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFFTJustificatifServiceFactory implements Factory<FFTJustificatifService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFFTJustificatifServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit on every call and keeps no instance.
   */
  @Override
  public FFTJustificatifService get() {
    return proxyProvideFFTJustificatifService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFFTJustificatifServiceFactory create(
      ApiServicesModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFFTJustificatifServiceFactory(module, retrofitProvider);
  }

  public static FFTJustificatifService proxyProvideFFTJustificatifService(ApiServicesModule instance,
      Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFFTJustificatifService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FFTJustificatifService provideFFTJustificatifService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideFFTJustificatifService(instance, retrofit);
  }
}
