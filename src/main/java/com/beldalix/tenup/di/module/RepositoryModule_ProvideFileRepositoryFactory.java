/*
 * Provides a FileRepository. get draws a FileRepositoryImpl from implProvider and passes it into
 * RepositoryModule.provideFileRepository, returning that method's result. The module and the
 * provider are set once by the constructor or create, and no result is kept between calls.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.FileRepository;
import com.beldalix.domain.repository.FileRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFileRepositoryFactory
    implements Factory<FileRepository> {
  public final RepositoryModule module;

  public final Provider<FileRepositoryImpl> implProvider;

  public RepositoryModule_ProvideFileRepositoryFactory(
      RepositoryModule module, Provider<FileRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public FileRepository get() {
    // The implementation is obtained at call time, on every call.
    return provideFileRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideFileRepositoryFactory create(
      RepositoryModule module, Provider<FileRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideFileRepositoryFactory(module, implProvider);
  }

  public static FileRepository provideFileRepository(
      RepositoryModule instance, FileRepositoryImpl impl) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFileRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
