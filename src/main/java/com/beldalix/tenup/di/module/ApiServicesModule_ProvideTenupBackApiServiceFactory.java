/*
 * Supplies a TenupBackApiService to Dagger by passing the Retrofit from retrofitProvider to
 * ApiServicesModule.provideTenupBackApiService. The constructor and create only capture the two
 * dependencies. The instance path through get and the static path through
 * provideTenupBackApiService both go through proxyProvideTenupBackApiService, where the module is
 * called and a null result is refused.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.TenupBackApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideTenupBackApiServiceFactory implements Factory<TenupBackApiService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideTenupBackApiServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Stores nothing, so each call resolves Retrofit and runs the module method again.
   */
  @Override
  public TenupBackApiService get() {
    return proxyProvideTenupBackApiService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideTenupBackApiServiceFactory create(
      ApiServicesModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideTenupBackApiServiceFactory(module, retrofitProvider);
  }

  public static TenupBackApiService proxyProvideTenupBackApiService(ApiServicesModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTenupBackApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TenupBackApiService provideTenupBackApiService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideTenupBackApiService(instance, retrofit);
  }
}
