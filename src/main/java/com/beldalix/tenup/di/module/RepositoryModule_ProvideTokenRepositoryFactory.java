/*
 * Supplies a TokenRepository. get takes a TokenRepositoryImpl from repoProvider and routes it
 * through RepositoryModule.provideTokenRepository, throwing if that returns null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.TokenRepository;
import com.beldalix.domain.repository.TokenRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  // Both fields are public and final, and the constructor sets them once.
  public final RepositoryModule module;

  public final Provider<TokenRepositoryImpl> repoProvider;

  public RepositoryModule_ProvideTokenRepositoryFactory(RepositoryModule module,
      Provider<TokenRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public TokenRepository get() {
    // Each call yields whatever the module returns for the provider's current value, so repeated
    // calls may give distinct objects.
    return provideTokenRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideTokenRepositoryFactory create(RepositoryModule module,
      Provider<TokenRepositoryImpl> repoProvider) {
    return new RepositoryModule_ProvideTokenRepositoryFactory(module, repoProvider);
  }

  public static TokenRepository provideTokenRepository(RepositoryModule instance,
      TokenRepositoryImpl repo) {
    // Usable without a factory instance when the implementation is already at hand. It applies the
    // same null rule as get.
    return Preconditions.checkNotNull(instance.provideTokenRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
