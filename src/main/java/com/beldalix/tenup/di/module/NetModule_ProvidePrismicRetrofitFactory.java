/*
 * Supplies the Retrofit from NetModule.providePrismicRetrofit. get() pulls an OkHttpClient and a
 * Scheduler from the stored providers and forwards them, with the module, to the static method,
 * which refuses a null result.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidePrismicRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvidePrismicRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Arguments are evaluated left to right, client before scheduler. Each call resolves both again
   * and reruns the module method.
   */
  @Override
  public Retrofit get() {
    return providePrismicRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvidePrismicRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvidePrismicRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit providePrismicRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    // A null from providePrismicRetrofit becomes a NullPointerException carrying the message
    // below, so get() never returns null.
    return Preconditions.checkNotNull(instance.providePrismicRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
