/*
 * Supplies the Retrofit instance built by NetModule.provideBeaRetrofit. get() asks the stored
 * providers for an OkHttpClient and a Scheduler, then passes both, with the module, to the static
 * method, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideBeaRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideBeaRetrofitFactory(NetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the client is requested before the scheduler. An
    // exception from either provider ends the call before the module method runs.
    return provideBeaRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideBeaRetrofitFactory create(NetModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideBeaRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit provideBeaRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    // checkNotNull throws NullPointerException with the message below when the module returns
    // null, so get() never hands back a null Retrofit.
    return Preconditions.checkNotNull(instance.provideBeaRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
