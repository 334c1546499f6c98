/*
 * Supplies the Retrofit built by NetModule.provideFft2Retrofit. create() or the constructor stores
 * the module and two providers; get() resolves both providers and forwards them to the static
 * method, which refuses a null result.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideFFT2RetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideFFT2RetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Nothing is cached, so each call resolves the providers again and reruns provideFft2Retrofit.
   * Sharing one Retrofit means keeping a single result.
   */
  @Override
  public Retrofit get() {
    return provideFFT2Retrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideFFT2RetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideFFT2RetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  /**
   * Static, so callers already holding a client and a scheduler can build without a factory
   * instance. The null check applies on this path as well.
   */
  public static Retrofit provideFFT2Retrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideFft2Retrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
