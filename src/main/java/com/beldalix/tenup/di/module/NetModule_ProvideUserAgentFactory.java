package com.beldalix.tenup.di.module;

import android.content.Context;

import com.weldetor.cooper.CooperInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite the class name, this produces the CooperInterceptor through the module's
 * provideCooperInterceptor.
 */
public final class NetModule_ProvideUserAgentFactory implements Factory<CooperInterceptor> {
  public final NetModule module;

  public final Provider<Context> contextProvider;

  public NetModule_ProvideUserAgentFactory(NetModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CooperInterceptor get() {
    // The Context comes from its provider on each call; the factory keeps no reference to it.
    return provideUserAgentInterceptor(module, contextProvider.get());
  }

  public static NetModule_ProvideUserAgentFactory create(
      NetModule module, Provider<Context> contextProvider) {
    return new NetModule_ProvideUserAgentFactory(module, contextProvider);
  }

  /**
   * The method name says user agent, but it delegates to provideCooperInterceptor; a null result
   * throws.
   */
  public static CooperInterceptor provideUserAgentInterceptor(NetModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideCooperInterceptor(context),"Cannot return null from a non-@Nullable @Provides method");
  }
}
