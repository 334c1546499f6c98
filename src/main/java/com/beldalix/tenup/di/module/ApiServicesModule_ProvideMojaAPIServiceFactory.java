/*
 * Gives Dagger a MojaAPIService built by ApiServicesModule.provideMojaAPIService from the Retrofit
 * in retrofitProvider. The constructor and create only store the dependencies. get and the static
 * provideMojaAPIService both delegate to proxyProvideMojaAPIService, which calls the module and
 * enforces a non-null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.MojaAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideMojaAPIServiceFactory implements Factory<MojaAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideMojaAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit on each call and stores no instance.
   */
  @Override
  public MojaAPIService get() {
    return proxyProvideMojaAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideMojaAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideMojaAPIServiceFactory(module, retrofitProvider);
  }

  public static MojaAPIService proxyProvideMojaAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMojaAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MojaAPIService provideMojaAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideMojaAPIService(instance, retrofit);
  }
}
