/*
 * Supplies an AuthAPIService to Dagger by passing the Retrofit from retrofitProvider to
 * ApiServicesModule.provideAuthAPIService. Both get and the static provideAuthAPIService go
 * through proxyProvideAuthAPIService, which is the only place the module is called and its result
 * checked for null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.AuthAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideAuthAPIServiceFactory implements Factory<AuthAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideAuthAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached here, so each call looks up Retrofit again and runs the module method again.
   */
  @Override
  public AuthAPIService get() {
    return proxyProvideAuthAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideAuthAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideAuthAPIServiceFactory(module, retrofitProvider);
  }

  public static AuthAPIService proxyProvideAuthAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never get a null service.
    return Preconditions.checkNotNull(instance.provideAuthAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthAPIService provideAuthAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideAuthAPIService(instance, retrofit);
  }
}
