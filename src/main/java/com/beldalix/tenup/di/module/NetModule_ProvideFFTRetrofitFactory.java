/*
 * Supplies the Retrofit produced by NetModule.provideFftRetrofit. The module and the client and
 * scheduler providers are fixed at construction, and get() combines their current values through
 * the static method.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideFFTRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideFFTRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Runs the module method on every call with freshly resolved arguments. No Retrofit is kept
   * here, so repeated calls build repeatedly.
   */
  @Override
  public Retrofit get() {
    return provideFFTRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideFFTRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideFFTRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit provideFFTRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    // checkNotNull turns a null from provideFftRetrofit into a NullPointerException with the
    // message below instead of returning it.
    return Preconditions.checkNotNull(instance.provideFftRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
