/*
 * Supplies a PracticeAPIService to Dagger by running ApiServicesModule.providePracticeAPIService
 * on the Retrofit given by retrofitProvider. The constructor and create only store the module and
 * the provider. get and the static providePracticeAPIService both end in
 * proxyProvidePracticeAPIService, which keeps the module call and the null check in one place.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.PracticeAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvidePracticeAPIServiceFactory implements Factory<PracticeAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvidePracticeAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Keeps no instance between calls, so Retrofit is resolved and the module runs each time.
   */
  @Override
  public PracticeAPIService get() {
    return proxyProvidePracticeAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvidePracticeAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvidePracticeAPIServiceFactory(module, retrofitProvider);
  }

  public static PracticeAPIService proxyProvidePracticeAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providePracticeAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PracticeAPIService providePracticeAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvidePracticeAPIService(instance, retrofit);
  }
}
