/*
 * Supplies a LicenceRepository for Dagger. get pulls a LicenceRepositoryImpl from implProvider and
 * hands it to RepositoryModule.provideLicenceRepository, returning that method's result. The class
 * name spells License while the types and the module method spell Licence.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.LicenceRepository;
import com.beldalix.domain.repository.LicenceRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLicenseRepositoryFactory
    implements Factory<LicenceRepository> {
  public final RepositoryModule module;

  public final Provider<LicenceRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLicenseRepositoryFactory(
      RepositoryModule module, Provider<LicenceRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LicenceRepository get() {
    // Each call resolves the provider again and calls the module again, with no caching in this
    // class.
    return provideLicenceRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLicenseRepositoryFactory create(
      RepositoryModule module, Provider<LicenceRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLicenseRepositoryFactory(module, implProvider);
  }

  public static LicenceRepository provideLicenceRepository(
      RepositoryModule instance, LicenceRepositoryImpl impl) {
    // checkNotNull makes a null from the module fail with a NullPointerException and this message,
    // not a null binding.
    return Preconditions.checkNotNull(instance.provideLicenceRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
