/*
 * Supplies the Retrofit built by NetModule.provideJustificatifRetrofit. It takes an OkHttpClient
 * and a Scheduler from providers each time get() runs and rejects a null build with
 * NullPointerException.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideFFTJustificatifRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideFFTJustificatifRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // The client is requested before the scheduler. A throwing provider ends the call before the
    // module method is reached.
    return provideFFTJustificatifRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideFFTJustificatifRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    // create() only wraps the constructor and asks neither provider for a value, so making the
    // factory triggers no client or scheduler construction.
    return new NetModule_ProvideFFTJustificatifRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit provideFFTJustificatifRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideJustificatifRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
