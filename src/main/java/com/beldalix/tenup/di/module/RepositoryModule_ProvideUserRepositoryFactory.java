/*
 * Supplies a UserRepository. Each get call draws a UserRepositoryImpl from repoProvider, passes it
 * to RepositoryModule.provideUserRepository and returns the non-null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.repository.UserRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  public final RepositoryModule module;

  public final Provider<UserRepositoryImpl> repoProvider;

  public RepositoryModule_ProvideUserRepositoryFactory(RepositoryModule module,
      Provider<UserRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public UserRepository get() {
    // Order matters: the provider runs first, then the module method runs with its value.
    return provideUserRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideUserRepositoryFactory create(RepositoryModule module,
      Provider<UserRepositoryImpl> repoProvider) {
    // Stores the arguments without checking them, so a null module or provider fails only later,
    // in get.
    return new RepositoryModule_ProvideUserRepositoryFactory(module, repoProvider);
  }

  public static UserRepository provideUserRepository(RepositoryModule instance,
      UserRepositoryImpl repo) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideUserRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
