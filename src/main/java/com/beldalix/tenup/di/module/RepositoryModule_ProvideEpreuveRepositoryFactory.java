/*
 * Binds EpreuveRepository for Dagger. get fetches an EpreuvesRepositoryImpl from implProvider,
 * note the plural in the implementation type, and returns what
 * RepositoryModule.provideEpreuveRepository produces from it. The factory stores only its two
 * collaborators and caches no repository.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.EpreuveRepository;
import com.beldalix.domain.repository.EpreuvesRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideEpreuveRepositoryFactory
    implements Factory<EpreuveRepository> {
  public final RepositoryModule module;

  public final Provider<EpreuvesRepositoryImpl> implProvider;

  public RepositoryModule_ProvideEpreuveRepositoryFactory(
      RepositoryModule module, Provider<EpreuvesRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public EpreuveRepository get() {
    // Each get resolves the provider anew, so any sharing of instances depends on how implProvider
    // is scoped.
    return provideEpreuveRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideEpreuveRepositoryFactory create(
      RepositoryModule module, Provider<EpreuvesRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideEpreuveRepositoryFactory(module, implProvider);
  }

  public static EpreuveRepository provideEpreuveRepository(
      RepositoryModule instance, EpreuvesRepositoryImpl impl) {
    // A null from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEpreuveRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
