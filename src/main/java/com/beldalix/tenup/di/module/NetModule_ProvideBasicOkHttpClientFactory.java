/*
 * Builds a basic-auth OkHttpClient through NetModule.provideBasicAuthOkHttpClient. The chucker,
 * logging and stetho interceptors are fetched from their providers on each get and passed in that
 * order.
 */
package com.beldalix.tenup.di.module;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideBasicOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * These four fields are public and non-final and are read only inside get, so each must be
   * assigned before get is called.
   */
  public NetModule module;

  public Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public Provider<StethoInterceptor> stethoInterceptorProvider;

  @Override
  public OkHttpClient get() {
    return provideBasicOkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get());
  }

  public static OkHttpClient provideBasicOkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor, HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor) {
    // checkNotNull turns a null client into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBasicAuthOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
