/*
 * Supplies the Retrofit built by NetModule.providePracticeRetrofit from an OkHttpClient and a
 * Scheduler. Both come from providers resolved at each get() call, and a null build is rejected
 * with NullPointerException.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidePracticeRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvidePracticeRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * No Retrofit is kept here, so repeated calls resolve both providers again and build repeatedly;
   * reuse means keeping one result.
   */
  @Override
  public Retrofit get() {
    return providePracticeRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvidePracticeRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    // Only wraps the constructor and asks neither provider for a value, so making the factory
    // builds nothing.
    return new NetModule_ProvidePracticeRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit providePracticeRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.providePracticeRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
