/*
 * Supplies a PayBoxAPIService for Dagger by passing the provided Retrofit to
 * ApiServicesModule.providePayBoxAPIService. get resolves Retrofit and calls
 * proxyProvidePayboxAPIService, the static path that other callers also use.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.PayBoxAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvidePayboxAPIServiceFactory implements Factory<PayBoxAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvidePayboxAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No caching: every call resolves Retrofit and runs the module method again.
   */
  @Override
  public PayBoxAPIService get() {
    return proxyProvidePayboxAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvidePayboxAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvidePayboxAPIServiceFactory(module, retrofitProvider);
  }

  public static PayBoxAPIService proxyProvidePayboxAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // The module method is named providePayBoxAPIService, with a capital B. A null result is
    // turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.providePayBoxAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
