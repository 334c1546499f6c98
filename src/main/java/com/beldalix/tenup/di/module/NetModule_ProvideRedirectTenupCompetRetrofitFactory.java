/*
 * Yields a Retrofit from NetModule.provideRedirectTenupCompetRetrofit, fed with a client and a
 * scheduler drawn from providers that live in public fields.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetModule_ProvideRedirectTenupCompetRetrofitFactory
    implements Factory<Retrofit> {
  /**
   * Nothing in this class assigns these three fields, so the caller must set all of them before
   * get runs, or get throws a NullPointerException.
   */
  public NetModule module;

  public Provider<OkHttpClient> clientProvider;

  public Provider<Scheduler> schedulerProvider;

  @Override
  public Retrofit get() {
    return provideRedirectTenupCompetRetrofit(module, clientProvider.get(), schedulerProvider.get());
  }

  public static Retrofit provideRedirectTenupCompetRetrofit(
      NetModule instance, OkHttpClient client, Scheduler scheduler) {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRedirectTenupCompetRetrofit(client, scheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
