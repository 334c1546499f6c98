/*
 * Hands Dagger a RecordAPIService made by ApiServicesModule.provideRecordAPIService from the
 * current Retrofit in retrofitProvider. The dependencies are stored at construction and only
 * resolved inside get. get and the static provideRecordAPIService both delegate to
 * proxyProvideRecordAPIService for the module call and the non-null rule.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.RecordAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideRecordAPIServiceFactory implements Factory<RecordAPIService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideRecordAPIServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit again on every call and keeps no earlier result.
   */
  @Override
  public RecordAPIService get() {
    return proxyProvideRecordAPIService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideRecordAPIServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideRecordAPIServiceFactory(module, retrofitProvider);
  }

  public static RecordAPIService proxyProvideRecordAPIService(ApiServicesModule instance,
      Retrofit retrofit) {
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideRecordAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecordAPIService provideRecordAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideRecordAPIService(instance, retrofit);
  }
}
