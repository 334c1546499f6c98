/*
 * Lazily yields the Retrofit made by NetModule.provideFftBackendRetrofit from an OkHttpClient and
 * a Scheduler. Constructing the factory resolves nothing, and each get() call asks both providers
 * again.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideFFTBackendRetrofitFactory implements Factory<Retrofit> {
  /**
   * The module whose provideFftBackendRetrofit does the building. The field is final, so every
   * get() call goes to the same instance.
   */
  public final NetModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideFFTBackendRetrofitFactory(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // Which client and scheduler arrive depends on the providers passed in. This factory keeps no
    // reference to the values it receives.
    return provideFFTBackendRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideFFTBackendRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideFFTBackendRetrofitFactory(module, okHttpClientProvider, schedulerProvider);
  }

  public static Retrofit provideFFTBackendRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    // A null from provideFftBackendRetrofit becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(instance.provideFftBackendRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
