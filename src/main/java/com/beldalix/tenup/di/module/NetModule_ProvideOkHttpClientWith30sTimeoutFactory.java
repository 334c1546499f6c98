/*
 * Supplies an OkHttpClient taken from NetModule.providePayboxOkHttpClient, separate from the
 * simple client method but fed by the same three interceptor providers. get() resolves them and
 * passes them to the static method, which rejects a null result.
 */
package com.beldalix.tenup.di.module;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideOkHttpClientWith30sTimeoutFactory implements Factory<OkHttpClient> {
  /**
   * The module whose providePayboxOkHttpClient decides the client's settings. This factory only
   * forwards arguments and configures nothing itself.
   */
  public final NetModule module;

  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  /**
   * Takes the same interceptor providers as the simple client factory, in the same order: Chucker,
   * then logging, then Stetho.
   */
  public NetModule_ProvideOkHttpClientWith30sTimeoutFactory(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider) {
    this.module = module;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // No caching: every call resolves the three interceptors again and asks the module for a new
    // client build. An exception from a provider stops the call before the module is reached.
    return provideOkHttpClientWith30sTimeout(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get());
  }

  public static NetModule_ProvideOkHttpClientWith30sTimeoutFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider) {
    // Only wraps the constructor, so no interceptor is resolved until get() runs.
    return new NetModule_ProvideOkHttpClientWith30sTimeoutFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientWith30sTimeout(NetModule instance,
      ChuckerInterceptor chuckerInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor) {
    // Delegates to providePayboxOkHttpClient. A null return there surfaces here as a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providePayboxOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
