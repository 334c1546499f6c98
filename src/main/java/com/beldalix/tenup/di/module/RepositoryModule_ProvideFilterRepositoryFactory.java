/*
 * Supplies a FiltersRepository by pulling a FiltersRepositoryImpl from implProvider and passing it
 * to RepositoryModule.provideFiltersRepository. The factory returns that method's result on each
 * get and caches nothing.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.FiltersRepository;
import com.beldalix.domain.repository.FiltersRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFilterRepositoryFactory
    implements Factory<FiltersRepository> {
  public final RepositoryModule module;

  public final Provider<FiltersRepositoryImpl> implProvider;

  public RepositoryModule_ProvideFilterRepositoryFactory(
      RepositoryModule module, Provider<FiltersRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FiltersRepository get() {
    // Every call re-reads the provider, then forwards to the static helper.
    return provideFilterRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideFilterRepositoryFactory create(
      RepositoryModule module, Provider<FiltersRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideFilterRepositoryFactory(module, implProvider);
  }

  public static FiltersRepository provideFilterRepository(
      RepositoryModule instance, FiltersRepositoryImpl impl) {
    // The helper is named provideFilterRepository, but the module method it calls is
    // provideFiltersRepository. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFiltersRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
