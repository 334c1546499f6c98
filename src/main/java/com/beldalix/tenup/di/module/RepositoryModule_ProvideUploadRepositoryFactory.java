/*
 * Exposes an UploadRepository by passing an UploadRepositoryImpl through
 * RepositoryModule.provideUploadRepository. The implementation is taken from repoProvider on each
 * get.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.upload.UploadRepository;
import com.beldalix.domain.repository.upload.UploadRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideUploadRepositoryFactory implements Factory<UploadRepository> {
  public final RepositoryModule module;

  // Source of the implementation; it is consulted only when get is called.
  public final Provider<UploadRepositoryImpl> repoProvider;

  public RepositoryModule_ProvideUploadRepositoryFactory(RepositoryModule module,
      Provider<UploadRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public UploadRepository get() {
    // Delegates to the static helper, so the null check lives in one place.
    return provideUploadRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideUploadRepositoryFactory create(RepositoryModule module,
      Provider<UploadRepositoryImpl> repoProvider) {
    return new RepositoryModule_ProvideUploadRepositoryFactory(module, repoProvider);
  }

  public static UploadRepository provideUploadRepository(RepositoryModule instance,
      UploadRepositoryImpl repo) {
    // A null module result raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUploadRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
