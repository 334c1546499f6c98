/*
 * Binds CourtRepository for Dagger. get takes a CourtRepositoryImpl from implProvider and returns
 * the output of RepositoryModule.provideCourtRepository for it. The module and the provider are
 * fixed at construction, and no result is cached.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.CourtRepository;
import com.beldalix.domain.repository.CourtRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCourtRepositoryFactory
    implements Factory<CourtRepository> {
  public final RepositoryModule module;

  public final Provider<CourtRepositoryImpl> implProvider;

  public RepositoryModule_ProvideCourtRepositoryFactory(
      RepositoryModule module, Provider<CourtRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CourtRepository get() {
    // A fresh provider lookup and module call happen on every get.
    return provideCourtRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideCourtRepositoryFactory create(
      RepositoryModule module, Provider<CourtRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideCourtRepositoryFactory(module, implProvider);
  }

  public static CourtRepository provideCourtRepository(
      RepositoryModule instance, CourtRepositoryImpl impl) {
    // A null from the module turns into a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.provideCourtRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
