/*
 * Builds the Retrofit instance that NetModule.provideAuthRetrofit assembles from an OkHttpClient
 * and an RxJava Scheduler. Both are held as providers and resolved on each get, the client first
 * and then the scheduler. The static helper then calls the module and rejects a null result.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideAuthRetrofitFactory implements Factory<Retrofit> {
  public final NetModule module;

  /**
   * Declared without a qualifier here. Which client binding it resolves to is decided by whoever
   * constructs this factory.
   */
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Scheduler> schedulerProvider;

  public NetModule_ProvideAuthRetrofitFactory(NetModule module,
      Provider<OkHttpClient> clientProvider, Provider<Scheduler> schedulerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Retrofit get() {
    return provideAuthRetrofit(module, clientProvider.get(), schedulerProvider.get());
  }

  public static NetModule_ProvideAuthRetrofitFactory create(NetModule module,
      Provider<OkHttpClient> clientProvider, Provider<Scheduler> schedulerProvider) {
    return new NetModule_ProvideAuthRetrofitFactory(module, clientProvider, schedulerProvider);
  }

  public static Retrofit provideAuthRetrofit(NetModule instance, OkHttpClient client,
      Scheduler scheduler) {
    // A null Retrofit from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideAuthRetrofit(client, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
