/*
 * Provides a CompetiteurRepository. get fetches a CompetiteurRepositoryImpl from implProvider and
 * passes it into RepositoryModule.provideCompetiteurRepository, and that method's result is
 * returned. The factory keeps only the module and the provider, so each get repeats both steps.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.CompetiteurRepository;
import com.beldalix.domain.repository.CompetiteurRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCompetiteurRepositoryFactory
    implements Factory<CompetiteurRepository> {
  public final RepositoryModule module;

  public final Provider<CompetiteurRepositoryImpl> implProvider;

  public RepositoryModule_ProvideCompetiteurRepositoryFactory(
      RepositoryModule module, Provider<CompetiteurRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CompetiteurRepository get() {
    // The implementation is looked up lazily on every call through the provider, never ahead of
    // time.
    return provideCompetiteurRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideCompetiteurRepositoryFactory create(
      RepositoryModule module, Provider<CompetiteurRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideCompetiteurRepositoryFactory(module, implProvider);
  }

  public static CompetiteurRepository provideCompetiteurRepository(
      RepositoryModule instance, CompetiteurRepositoryImpl impl) {
    // A null returned by the module raises a NullPointerException with this message, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(instance.provideCompetiteurRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
