/*
 * Produces a ReclassementRepository in two steps on each get. It fetches a
 * ReclassementRepositoryImpl from repoProvider, then maps it through
 * RepositoryModule.provideReclassementRepository. The static helper performs the second step
 * alone, for callers that already hold the implementation.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.licenceWeb.ReclassementRepository;
import com.beldalix.domain.repository.licenceWeb.ReclassementRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideReclassementRepositoryFactory implements Factory<ReclassementRepository> {
  public final RepositoryModule module;

  public final Provider<ReclassementRepositoryImpl> repoProvider;

  public RepositoryModule_ProvideReclassementRepositoryFactory(RepositoryModule module,
      Provider<ReclassementRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public ReclassementRepository get() {
    // The implementation is fetched before the module method runs, so a failure in the provider
    // surfaces here first.
    return provideReclassementRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideReclassementRepositoryFactory create(
      RepositoryModule module, Provider<ReclassementRepositoryImpl> repoProvider) {
    return new RepositoryModule_ProvideReclassementRepositoryFactory(module, repoProvider);
  }

  public static ReclassementRepository provideReclassementRepository(RepositoryModule instance,
      ReclassementRepositoryImpl repo) {
    // The null check applies to the module's return value, not to the repo argument.
    return Preconditions.checkNotNull(instance.provideReclassementRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
