/*
 * Builds a PrismicAPIService for Dagger from ApiServicesModule.providePrismicAPIService and the
 * Retrofit in retrofitProvider. The two fields are set once in the constructor. Both get and the
 * static providePrismicAPIService route through proxyProvidePrismicAPIService, so every path goes
 * through the same module call and null check.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.PrismicAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvidePrismicAPIServiceFactory implements Factory<PrismicAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvidePrismicAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit on each call. No service is stored here.
   */
  @Override
  public PrismicAPIService get() {
    return proxyProvidePrismicAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvidePrismicAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvidePrismicAPIServiceFactory(module, retrofitProvider);
  }

  public static PrismicAPIService proxyProvidePrismicAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providePrismicAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PrismicAPIService providePrismicAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvidePrismicAPIService(instance, retrofit);
  }
}
