/*
 * Supplies a PlayerRepository. get obtains a PlayerRepositoryImpl from repoProvider and passes it
 * through RepositoryModule.providePlayerRepository, which decides what is exposed under the
 * interface type.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.PlayerRepository;
import com.beldalix.domain.repository.PlayerRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvidePlayerRepositoryFactory implements Factory<PlayerRepository> {
  public final RepositoryModule module;

  // Read on every get call; the factory keeps no instance of its own.
  public final Provider<PlayerRepositoryImpl> repoProvider;

  public RepositoryModule_ProvidePlayerRepositoryFactory(RepositoryModule module,
      Provider<PlayerRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PlayerRepository get() {
    return providePlayerRepository(module, repoProvider.get());
  }

  // Only stores both arguments. Neither the module nor the provider is touched until get runs.
  public static RepositoryModule_ProvidePlayerRepositoryFactory create(RepositoryModule module,
      Provider<PlayerRepositoryImpl> repoProvider) {
    return new RepositoryModule_ProvidePlayerRepositoryFactory(module, repoProvider);
  }

  public static PlayerRepository providePlayerRepository(RepositoryModule instance,
      PlayerRepositoryImpl repo) {
    // Fails with NullPointerException rather than handing a null repository to dependents.
    return Preconditions.checkNotNull(instance.providePlayerRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
