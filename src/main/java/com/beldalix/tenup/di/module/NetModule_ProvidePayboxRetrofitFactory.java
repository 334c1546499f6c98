/*
 * Supplies the Retrofit built by NetModule.providePayboxRetrofit. get() resolves an OkHttpClient
 * and a Scheduler from the providers fixed at construction and passes them with the module to the
 * static method, which throws on null.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvidePayboxRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvidePayboxRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Nothing is cached, so each call reruns providePayboxRetrofit with freshly resolved arguments,
   * asking for the client before the scheduler.
   */
  @Override
  public Retrofit get() {
    return providePayboxRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvidePayboxRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvidePayboxRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  /**
   * Callers already holding a client and a scheduler can use this static method directly; a null
   * from the module still becomes a NullPointerException.
   */
  public static Retrofit providePayboxRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.providePayboxRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
