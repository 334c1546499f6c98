/*
 * Turns ApiServicesModule.provideIAMAPIService into a Dagger factory for IAMAPIService, using the
 * Retrofit held by retrofitProvider. The instance path through get and the static path through
 * provideIAMAPIService meet in proxyProvideIAMAPIService, where the module is called and null is
 * rejected.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.IAMAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideIAMAPIServiceFactory implements Factory<IAMAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideIAMAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit anew each time and caches nothing.
   */
  @Override
  public IAMAPIService get() {
    return proxyProvideIAMAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideIAMAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideIAMAPIServiceFactory(module, retrofitProvider);
  }

  public static IAMAPIService proxyProvideIAMAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // If the module yields null, this throws a NullPointerException carrying the message, so no
    // null binding is made.
    return Preconditions.checkNotNull(instance.provideIAMAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IAMAPIService provideIAMAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideIAMAPIService(instance, retrofit);
  }
}
