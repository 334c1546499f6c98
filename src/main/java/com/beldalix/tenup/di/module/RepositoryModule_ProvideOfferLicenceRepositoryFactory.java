/*
 * Binds OfferLicenceRepository for Dagger. get obtains an OfferLicenceRepositoryImpl from
 * implProvider and passes it through RepositoryModule.provideOfferLicenceRepository, and that
 * method's return value is handed to the caller. The module and the provider are fixed by the
 * constructor or create, and each get repeats the lookup and the module call.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.OfferLicenceRepository;
import com.beldalix.domain.repository.OfferLicenceRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOfferLicenceRepositoryFactory
    implements Factory<OfferLicenceRepository> {
  public final RepositoryModule module;

  public final Provider<OfferLicenceRepositoryImpl> implProvider;

  public RepositoryModule_ProvideOfferLicenceRepositoryFactory(
      RepositoryModule module, Provider<OfferLicenceRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public OfferLicenceRepository get() {
    // The provider is read at call time on every get, never when the factory is constructed.
    return provideOfferLicenceRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideOfferLicenceRepositoryFactory create(
      RepositoryModule module, Provider<OfferLicenceRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideOfferLicenceRepositoryFactory(module, implProvider);
  }

  public static OfferLicenceRepository provideOfferLicenceRepository(
      RepositoryModule instance, OfferLicenceRepositoryImpl impl) {
    // A null from the module method is rejected with a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideOfferLicenceRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
