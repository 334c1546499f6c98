/*
 * Builds a BeaAPIService for Dagger from the module's provideBeaAPIService and the Retrofit held
 * by retrofitProvider. Instance calls through get and static calls through provideBeaAPIService
 * both end in proxyProvideBeaAPIService, where the module is called and the null check is applied.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.BeaAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideBeaAPIServiceFactory implements Factory<BeaAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideBeaAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks retrofitProvider first, then the module. No instance is stored here.
   */
  @Override
  public BeaAPIService get() {
    return proxyProvideBeaAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideBeaAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideBeaAPIServiceFactory(module, retrofitProvider);
  }

  public static BeaAPIService proxyProvideBeaAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null from the module into a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideBeaAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BeaAPIService provideBeaAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideBeaAPIService(instance, retrofit);
  }
}
