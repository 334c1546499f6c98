/*
 * Supplies NetModule's nested FftErrorManager, built by provideFftErrorManager from an Android
 * Context and a DisconnectUseCase. get() resolves both providers and passes them, with the module,
 * to the static method, which rejects null.
 */
package com.beldalix.tenup.di.module;

import android.content.Context;

import com.beldalix.domain.usecase.DisconnectUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideFftErrorManagerFactory implements Factory<NetModule.FftErrorManager> {
  public final NetModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DisconnectUseCase> disconnectUseCaseProvider;

  public NetModule_ProvideFftErrorManagerFactory(NetModule module,
      Provider<Context> contextProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.disconnectUseCaseProvider = disconnectUseCaseProvider;
  }

  /**
   * Context is requested before DisconnectUseCase. Nothing is cached, so each call makes the
   * module build a manager again.
   */
  @Override
  public NetModule.FftErrorManager get() {
    return provideFftErrorManager(module, contextProvider.get(), disconnectUseCaseProvider.get());
  }

  public static NetModule_ProvideFftErrorManagerFactory create(NetModule module,
      Provider<Context> contextProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider) {
    return new NetModule_ProvideFftErrorManagerFactory(module, contextProvider, disconnectUseCaseProvider);
  }

  /**
   * Static entry for callers that already hold a Context and a DisconnectUseCase. A null return
   * from the module throws NullPointerException with the message below.
   */
  public static NetModule.FftErrorManager provideFftErrorManager(NetModule instance, Context context,
      DisconnectUseCase disconnectUseCase) {
    return Preconditions.checkNotNull(instance.provideFftErrorManager(context, disconnectUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
