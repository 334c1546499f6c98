/*
 * Yields the Retrofit returned by NetModule.provideUploadRetrofit, built from an OkHttpClient and
 * a Scheduler that get() pulls from the stored providers. A null result throws
 * NullPointerException.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The type parameter is Retrofit, so consumers receive the Retrofit object itself rather than an
 * interface created from it.
 */
public final class NetModule_ProvideFFTUploadServiceFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideFFTUploadServiceFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are resolved on every call, client first, and handed straight to the static
    // method with the module.
    return provideFFTUploadService(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideFFTUploadServiceFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideFFTUploadServiceFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit provideFFTUploadService(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideUploadRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
