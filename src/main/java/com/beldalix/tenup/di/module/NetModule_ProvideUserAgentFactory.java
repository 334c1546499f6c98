package com.beldalix.tenup.di.module;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite the class name, this produces the ChuckerInterceptor through the module's
 * provideChuckerInterceptor.
 */
public final class NetModule_ProvideUserAgentFactory implements Factory<ChuckerInterceptor> {
  public final NetModule module;

  public final Provider<Context> contextProvider;

  public NetModule_ProvideUserAgentFactory(NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChuckerInterceptor get() {
    // The Context comes from its provider on each call; the factory keeps no reference to it.
    return provideUserAgentInterceptor(module, contextProvider.get());
  }

  public static NetModule_ProvideUserAgentFactory create(
      NetModule module, Provider<Context> contextProvider) {
    return new NetModule_ProvideUserAgentFactory(module, contextProvider);
  }

  /**
   * The method name says user agent, but it delegates to provideChuckerInterceptor; a null result
   * throws.
   */
  public static ChuckerInterceptor provideUserAgentInterceptor(NetModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideChuckerInterceptor(context),"Cannot return null from a non-@Nullable @Provides method");
  }
}
