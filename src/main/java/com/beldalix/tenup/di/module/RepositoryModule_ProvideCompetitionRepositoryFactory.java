/*
 * Supplies a CompetitionRepository by resolving a CompetitionRepositoryImpl from implProvider and
 * routing it through RepositoryModule.provideCompetitionRepository. The factory returns that
 * method's result as is. Nothing is memoised, so repeated get calls hit the provider and the
 * module each time.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.CompetitionRepository;
import com.beldalix.domain.repository.CompetitionRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCompetitionRepositoryFactory
    implements Factory<CompetitionRepository> {
  public final RepositoryModule module;

  public final Provider<CompetitionRepositoryImpl> implProvider;

  public RepositoryModule_ProvideCompetitionRepositoryFactory(
      RepositoryModule module, Provider<CompetitionRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CompetitionRepository get() {
    // The provider is queried here on each invocation. A scoped provider upstream is what would
    // make the instance shared.
    return provideCompetitionRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideCompetitionRepositoryFactory create(
      RepositoryModule module, Provider<CompetitionRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideCompetitionRepositoryFactory(module, implProvider);
  }

  public static CompetitionRepository provideCompetitionRepository(
      RepositoryModule instance, CompetitionRepositoryImpl impl) {
    // This static helper can also be called directly with a module and an implementation. A null
    // result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCompetitionRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
