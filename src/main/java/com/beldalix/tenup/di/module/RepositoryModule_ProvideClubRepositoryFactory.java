/*
 * Binds ClubRepository for Dagger. get pulls a ClubRepositoryImpl from implProvider and hands it
 * to RepositoryModule.provideClubRepository, returning whatever that method gives back. No result
 * is cached here.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.ClubRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideClubRepositoryFactory
    implements Factory<ClubRepository> {
  public final RepositoryModule module;

  public final Provider<ClubRepositoryImpl> implProvider;

  public RepositoryModule_ProvideClubRepositoryFactory(
      RepositoryModule module, Provider<ClubRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ClubRepository get() {
    return provideClubRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideClubRepositoryFactory create(
      RepositoryModule module, Provider<ClubRepositoryImpl> implProvider) {
    // create and the public constructor do the same thing: both just store the module and the
    // provider.
    return new RepositoryModule_ProvideClubRepositoryFactory(module, implProvider);
  }

  public static ClubRepository provideClubRepository(
      RepositoryModule instance, ClubRepositoryImpl impl) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // the null value being injected.
    return Preconditions.checkNotNull(instance.provideClubRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
