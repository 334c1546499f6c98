/*
 * Supplies a PlacesSearchRepository on request. get pulls a PlacesSearchRepositoryImp from the
 * held provider, hands it to RepositoryModule.providePlacesRepository and rejects a null result.
 * The static create and providePlacesRepository let callers build the factory, or run the module
 * method, without holding a factory instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.PlacesSearchRepository;
import com.beldalix.domain.repository.PlacesSearchRepositoryImp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvidePlacesRepositoryFactory implements Factory<PlacesSearchRepository> {
  public final RepositoryModule module;

  public final Provider<PlacesSearchRepositoryImp> repoProvider;

  public RepositoryModule_ProvidePlacesRepositoryFactory(RepositoryModule module,
      Provider<PlacesSearchRepositoryImp> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public PlacesSearchRepository get() {
    // Asks repoProvider for a value on every call, so whether instances are shared depends on that
    // provider.
    return providePlacesRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvidePlacesRepositoryFactory create(RepositoryModule module,
      Provider<PlacesSearchRepositoryImp> repoProvider) {
    return new RepositoryModule_ProvidePlacesRepositoryFactory(module, repoProvider);
  }

  public static PlacesSearchRepository providePlacesRepository(RepositoryModule instance,
      PlacesSearchRepositoryImp repo) {
    // A null from the module method throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.providePlacesRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
