/*
 * Provides a CardFileRepository from a CardFileRepositoryImpl taken from implProvider. The work is
 * delegated to RepositoryModule.provideCardFileRepository, not to a method named after the class.
 * The module's return value is handed back on each get, with no caching.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.CardFileRepository;
import com.beldalix.domain.repository.CardFileRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDirigeantCardRepositoryFactory
    implements Factory<CardFileRepository> {
  public final RepositoryModule module;

  public final Provider<CardFileRepositoryImpl> implProvider;

  public RepositoryModule_ProvideDirigeantCardRepositoryFactory(
      RepositoryModule module, Provider<CardFileRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CardFileRepository get() {
    // The provider is resolved on each call and the result goes to the static helper below.
    return provideDirigeantCardRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideDirigeantCardRepositoryFactory create
      (RepositoryModule module, Provider<CardFileRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideDirigeantCardRepositoryFactory(module, implProvider);
  }

  public static CardFileRepository provideDirigeantCardRepository(
      RepositoryModule instance, CardFileRepositoryImpl impl) {
    // The module method called here is provideCardFileRepository, even though this helper is named
    // provideDirigeantCardRepository. A null result throws a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(instance.provideCardFileRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
