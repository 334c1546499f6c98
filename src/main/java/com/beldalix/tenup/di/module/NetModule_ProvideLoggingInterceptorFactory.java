/*
 * Supplies the HttpLoggingInterceptor from NetModule.provideHttpLoggingInterceptor. It depends
 * only on the module, so get() resolves no providers, and a null from the module throws
 * NullPointerException.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  public final NetModule module;

  public NetModule_ProvideLoggingInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Each call runs the module method again, so reusing a single interceptor requires the caller
    // to keep one result.
    return provideLoggingInterceptor(module);
  }

  public static NetModule_ProvideLoggingInterceptorFactory create(NetModule module) {
    return new NetModule_ProvideLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
