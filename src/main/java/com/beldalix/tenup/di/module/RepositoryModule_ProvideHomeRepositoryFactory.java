/*
 * Binds HomeRepository from the home package for Dagger. get asks implProvider for a
 * HomeRepositoryImpl, passes it to RepositoryModule.provideHomeRepository and returns what that
 * method yields. Only the module and the provider are stored, and each get repeats the lookup and
 * the module call.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.home.HomeRepository;
import com.beldalix.domain.repository.home.HomeRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideHomeRepositoryFactory
    implements Factory<HomeRepository> {
  public final RepositoryModule module;

  public final Provider<HomeRepositoryImpl> implProvider;

  public RepositoryModule_ProvideHomeRepositoryFactory(
      RepositoryModule module, Provider<HomeRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public HomeRepository get() {
    // The provider is resolved here, at call time, on every call.
    return provideHomeRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideHomeRepositoryFactory create(
      RepositoryModule module, Provider<HomeRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideHomeRepositoryFactory(module, implProvider);
  }

  public static HomeRepository provideHomeRepository(
      RepositoryModule instance, HomeRepositoryImpl impl) {
    // A null returned by the module method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideHomeRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
