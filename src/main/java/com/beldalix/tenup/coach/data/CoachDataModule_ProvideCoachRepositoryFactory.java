/*
 * Binds CoachRepository to whatever CoachDataModule.provideCoachRepository returns for a
 * DefaultCoachRepository. The module is fixed at construction. The DefaultCoachRepository is
 * fetched from its provider on every get and passed straight to the module.
 */
package com.beldalix.tenup.coach.data;

import com.beldalix.tenup.coach.data.repository.DefaultCoachRepository;
import com.beldalix.tenup.coach.domain.repository.CoachRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoachDataModule_ProvideCoachRepositoryFactory implements Factory<CoachRepository> {
  public final CoachDataModule module;

  public final Provider<DefaultCoachRepository> repositoryProvider;

  public CoachDataModule_ProvideCoachRepositoryFactory(CoachDataModule module,
      Provider<DefaultCoachRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CoachRepository get() {
    // Nothing is cached here, so each call gets a fresh repository from the provider, unless the
    // provider itself caches.
    return provideCoachRepository(module, repositoryProvider.get());
  }

  public static CoachDataModule_ProvideCoachRepositoryFactory create(CoachDataModule module,
      Provider<DefaultCoachRepository> repositoryProvider) {
    return new CoachDataModule_ProvideCoachRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static form lets callers use the module's mapping without creating this factory. It still
   * fails on a null result.
   */
  public static CoachRepository provideCoachRepository(CoachDataModule instance,
      DefaultCoachRepository repository) {
    // Throws with the quoted message if the module returns null, so callers never receive a null
    // CoachRepository.
    return Preconditions.checkNotNull(instance.provideCoachRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
