/*
 * Hands Dagger a StethoInterceptor made by NetModule.provideStethoInterceptor, which takes no
 * arguments. The factory calls the module again on each get and caches nothing.
 */
package com.beldalix.tenup.di.module;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideStethoInterceptorFactory
    implements Factory<StethoInterceptor> {
  public final NetModule module;

  public NetModule_ProvideStethoInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public StethoInterceptor get() {
    return provideStethoInterceptor(module);
  }

  public static NetModule_ProvideStethoInterceptorFactory create(NetModule module) {
    return new NetModule_ProvideStethoInterceptorFactory(module);
  }

  /**
   * This static form lets generated code build the interceptor from a module instance without
   * creating a factory.
   */
  public static StethoInterceptor provideStethoInterceptor(NetModule instance) {
    // A null from the module is rejected here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideStethoInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
