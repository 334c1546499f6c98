/*
 * Supplies a FileAPIService to Dagger by calling ApiServicesModule.provideFileAPIService with the
 * Retrofit from retrofitProvider. get and the static provideFileAPIService both pass through
 * proxyProvideFileAPIService, so the module call and the non-null rule sit in one place.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FileAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFileAPIServiceFactory implements Factory<FileAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFileAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Keeps no instance: each call resolves Retrofit and runs the module method again.
   */
  @Override
  public FileAPIService get() {
    return proxyProvideFileAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFileAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFileAPIServiceFactory(module, retrofitProvider);
  }

  public static FileAPIService proxyProvideFileAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message rather than let a null service
    // be injected.
    return Preconditions.checkNotNull(instance.provideFileAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FileAPIService provideFileAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideFileAPIService(instance, retrofit);
  }
}
