/*
 * The constructor or create() stores the module and three interceptor providers; nothing is
 * resolved at that point. Each get() call then fetches all three values, and the static method
 * hands them to the module and throws NullPointerException if the module gives back null.
 */
package com.beldalix.tenup.di.module;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory for the OkHttpClient from NetModule.provideSimpleOkHttpClient, which is built
 * from the Chucker, logging and Stetho interceptors.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The module whose provideSimpleOkHttpClient does the building. The field is final, so every
   * get() call uses the same module instance.
   */
  public final NetModule module;

  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  /**
   * Parameter order: Chucker, then logging, then Stetho. create(), get() and the static method all
   * pass them in this same order.
   */
  public NetModule_ProvideOkHttpClientFactory(NetModule module,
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
    // Each call resolves the three providers afresh and builds through the module again. Nothing
    // is stored, so sharing one client between callers means reusing one get() result.
    return provideOkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get());
  }

  public static NetModule_ProvideOkHttpClientFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider) {
    // Only wraps the constructor. None of the providers is asked for a value here, so creating the
    // factory triggers no interceptor construction.
    return new NetModule_ProvideOkHttpClientFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider);
  }

  /**
   * Static entry for callers holding resolved interceptors. It delegates to
   * provideSimpleOkHttpClient rather than to a module method named like itself, so changes to the
   * client's setup belong in that module method.
   */
  public static OkHttpClient provideOkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor) {
    // If provideSimpleOkHttpClient returns null, checkNotNull throws NullPointerException with the
    // message below instead of passing null on.
    return Preconditions.checkNotNull(instance.provideSimpleOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
