/*
 * Supplies the Retrofit from NetModule.providePlaceRetrofit. The module and two providers are
 * stored at construction, and get() resolves the client and scheduler and forwards them through
 * the static method, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidePlaceRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvidePlaceRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Resolves the client first, then the scheduler, on every call. A throwing provider ends the
   * call before the module method runs.
   */
  @Override
  public Retrofit get() {
    return providePlaceRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvidePlaceRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvidePlaceRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit providePlaceRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    // checkNotNull turns a null from providePlaceRetrofit into a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(instance.providePlaceRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
