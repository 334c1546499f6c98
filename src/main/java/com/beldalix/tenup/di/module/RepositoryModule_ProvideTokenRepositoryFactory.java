package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.TokenRepository;
import com.beldalix.domain.repository.TokenRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a TokenRepository by passing the injected implementation through
 * RepositoryModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  public final RepositoryModule module;

  public final Provider<TokenRepositoryImpl> providerProvider;

  public RepositoryModule_ProvideTokenRepositoryFactory(RepositoryModule module,
      Provider<TokenRepositoryImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public TokenRepository get() {
    // Asks the provider for a new implementation on every call; this factory caches nothing
    // itself.
    return provideTokenRepository(module, providerProvider.get());
  }

  public static RepositoryModule_ProvideTokenRepositoryFactory create(RepositoryModule module,
      Provider<TokenRepositoryImpl> providerProvider) {
    return new RepositoryModule_ProvideTokenRepositoryFactory(module, providerProvider);
  }

  public static TokenRepository provideTokenRepository(RepositoryModule instance,
      TokenRepositoryImpl provider) {
    // Throws NullPointerException if the module method returns null, so a null repository fails at
    // injection time instead of at first use.
    return Preconditions.checkNotNull(instance.provideTokenRepository(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
