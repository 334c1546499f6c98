/*
 * Supplies Dagger with a Retrofit built by NetModule.provideRecordRetrofit from an OkHttpClient
 * and a Scheduler taken from two providers. The factory holds no instance of its own, so each call
 * to get reads both providers again and calls the module method again. Any reuse of one Retrofit
 * therefore has to come from the providers, the module or a scoping wrapper.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRecordRetofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideRecordRetofitFactory(
      NetModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are read when get runs, not when the factory is built, and the client is read
    // before the scheduler.
    return provideRecordRetrofit(module, clientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideRecordRetofitFactory create(
      NetModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideRecordRetofitFactory(module, clientProvider, schedulerProvider);
  }

  public static Retrofit provideRecordRetrofit(
      NetModule instance, OkHttpClient client, Scheduler scheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of handing null to the graph.
    return Preconditions.checkNotNull(
        instance.provideRecordRetrofit(client, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
