/*
 * Wraps ApiServicesModule.provideFFTApiUploadService as a Dagger factory for FFTApiUploadService,
 * with Retrofit taken from retrofitProvider. The module method has a different name from this
 * factory's methods. proxyProvideFFTUploadService is the static entry point, and get also uses it.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.FFTApiUploadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideFFTUploadServiceFactory implements Factory<FFTApiUploadService> {
  public final ApiServicesModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServicesModule_ProvideFFTUploadServiceFactory(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call resolves Retrofit again and stores nothing.
   */
  @Override
  public FFTApiUploadService get() {
    return proxyProvideFFTUploadService(module, retrofitProvider.get());
  }

  public static ApiServicesModule_ProvideFFTUploadServiceFactory create(ApiServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServicesModule_ProvideFFTUploadServiceFactory(module, retrofitProvider);
  }

  public static FFTApiUploadService proxyProvideFFTUploadService(ApiServicesModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFFTApiUploadService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
