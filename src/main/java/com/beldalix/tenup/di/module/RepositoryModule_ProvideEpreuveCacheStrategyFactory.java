/*
 * Supplies an EpreuveCacheStrategy by handing an EpreuveCacheStrategyImpl from implProvider to
 * RepositoryModule.provideEpreuveCacheStrategy.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.EpreuveCacheStrategy;
import com.beldalix.domain.repository.EpreuveCacheStrategyImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideEpreuveCacheStrategyFactory
    implements Factory<EpreuveCacheStrategy> {
  /**
   * Both public fields start out null and nothing here assigns them, so the caller must fill them
   * in before calling get.
   */
  public RepositoryModule module;

  public Provider<EpreuveCacheStrategyImpl> implProvider;

  @Override
  public EpreuveCacheStrategy get() {
    return provideEpreuveCacheStrategy(module, implProvider.get());
  }

  public static EpreuveCacheStrategy provideEpreuveCacheStrategy(
      RepositoryModule instance, EpreuveCacheStrategyImpl impl) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideEpreuveCacheStrategy(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
