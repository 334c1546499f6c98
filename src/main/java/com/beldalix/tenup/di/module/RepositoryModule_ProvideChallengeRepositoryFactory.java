/*
 * Supplies a ChallengeRepository by taking a ChallengeRepositoryImpl from implProvider and passing
 * it through RepositoryModule.provideChallengeRepository. The module method's return value is what
 * callers receive. The factory itself holds only the module and the provider.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.ChallengeRepository;
import com.beldalix.domain.repository.ChallengeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideChallengeRepositoryFactory
    implements Factory<ChallengeRepository> {
  public final RepositoryModule module;

  public final Provider<ChallengeRepositoryImpl> implProvider;

  public RepositoryModule_ProvideChallengeRepositoryFactory(
      RepositoryModule module, Provider<ChallengeRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ChallengeRepository get() {
    // Each call resolves implProvider again and calls the module again. Whether the same
    // repository comes back each time depends on the provider and the module.
    return provideChallengeRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideChallengeRepositoryFactory create(
      RepositoryModule module, Provider<ChallengeRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideChallengeRepositoryFactory(module, implProvider);
  }

  public static ChallengeRepository provideChallengeRepository(
      RepositoryModule instance, ChallengeRepositoryImpl impl) {
    // checkNotNull makes a null result from the module fail at once with a NullPointerException
    // and this message.
    return Preconditions.checkNotNull(instance.provideChallengeRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
