/*
 * Produces a Retrofit through NetModule.provideTenupBackRetrofit, passing it an OkHttpClient and a
 * Scheduler from two injected providers. The constructor or create stores the module and both
 * providers. Each get then resolves the providers and invokes the module method, with no caching
 * in this class, so the module or an outer scope decides whether callers share one Retrofit.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideTenupBackRetrofitFactory
    implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideTenupBackRetrofitFactory(
      NetModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are queried on each call, client first and scheduler second, and their
    // current values go straight to the static helper.
    return provideTenupBackRetrofit(module, clientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideTenupBackRetrofitFactory create(
      NetModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideTenupBackRetrofitFactory(module, clientProvider, schedulerProvider);
  }

  public static Retrofit provideTenupBackRetrofit(
      NetModule instance, OkHttpClient client, Scheduler scheduler) {
    // When the module returns null, checkNotNull throws a NullPointerException with the message
    // shown instead of returning it.
    return Preconditions.checkNotNull(
        instance.provideTenupBackRetrofit(client, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
