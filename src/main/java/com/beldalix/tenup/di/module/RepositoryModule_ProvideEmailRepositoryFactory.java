/*
 * Yields an EmailRepository by passing an EmailRepositoryImpl from implProvider through
 * RepositoryModule.provideEmailRepository.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.EmailRepository;
import com.beldalix.domain.repository.EmailRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideEmailRepositoryFactory
    implements Factory<EmailRepository> {
  /**
   * These fields are not final and no constructor sets them, so both must be assigned before get,
   * or get throws a NullPointerException.
   */
  public RepositoryModule module;

  public Provider<EmailRepositoryImpl> implProvider;

  @Override
  public EmailRepository get() {
    return provideEmailRepository(module, implProvider.get());
  }

  public static EmailRepository provideEmailRepository(
      RepositoryModule instance, EmailRepositoryImpl impl) {
    // A null result from the module is rejected with a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEmailRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
