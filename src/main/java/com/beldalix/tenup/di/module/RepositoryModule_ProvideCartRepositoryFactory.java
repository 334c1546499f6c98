/*
 * Binds CartRepository for Dagger. get asks implProvider for a CartRepositoryImpl and passes it to
 * RepositoryModule.provideCartRepository, whose result is returned. Nothing is stored between
 * calls, so each get draws a new value from the provider and calls the module again.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.CartRepository;
import com.beldalix.domain.repository.CartRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCartRepositoryFactory implements Factory<CartRepository> {
  public final RepositoryModule module;

  public final Provider<CartRepositoryImpl> implProvider;

  public RepositoryModule_ProvideCartRepositoryFactory(
      RepositoryModule module, Provider<CartRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CartRepository get() {
    // The implementation is resolved here on each call, not once at construction.
    return provideCartRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideCartRepositoryFactory create(
      RepositoryModule module, Provider<CartRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideCartRepositoryFactory(module, implProvider);
  }

  public static CartRepository provideCartRepository(
      RepositoryModule instance, CartRepositoryImpl impl) {
    // A null returned by the module method is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideCartRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
