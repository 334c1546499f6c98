/*
 * Supplies the Retrofit from NetModule.provideMailRetrofit, fed by an OkHttpClient and a
 * Scheduler. Their providers, like the module, are assigned directly to its public fields.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideEmailRetrofitFactory implements Factory<Retrofit> {
  public NetModule module;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<Scheduler> schedulerProvider;

  /**
   * get() dereferences module and both providers, so all three must be assigned before the first
   * call. Any one left null makes get() throw NullPointerException.
   */
  @Override
  public Retrofit get() {
    return provideEmailRetrofit(module, okHttpClientProvider.get(), schedulerProvider.get());
  }

  public static Retrofit provideEmailRetrofit(NetModule instance, OkHttpClient okHttpClient, Scheduler scheduler) {
    return Preconditions.checkNotNull(instance.provideMailRetrofit(okHttpClient, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
