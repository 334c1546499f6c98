/*
 * Provides a LessonRepository by taking a LessonRepositoryImpl from implProvider and routing it
 * through RepositoryModule.provideLessonRepository. That method's result is returned unchanged.
 * The factory holds only its module and its provider and keeps no instance between calls.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.LessonRepository;
import com.beldalix.domain.repository.LessonRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLessonRepositoryFactory
    implements Factory<LessonRepository> {
  public final RepositoryModule module;

  public final Provider<LessonRepositoryImpl> implProvider;

  public RepositoryModule_ProvideLessonRepositoryFactory(
      RepositoryModule module, Provider<LessonRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LessonRepository get() {
    // The provider is queried on every get, so whether instances are shared depends on how
    // implProvider is scoped.
    return provideLessonRepository(module, implProvider.get());
  }

  public static RepositoryModule_ProvideLessonRepositoryFactory create(
      RepositoryModule module, Provider<LessonRepositoryImpl> implProvider) {
    return new RepositoryModule_ProvideLessonRepositoryFactory(module, implProvider);
  }

  public static LessonRepository provideLessonRepository(
      RepositoryModule instance, LessonRepositoryImpl impl) {
    // If the module yields null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideLessonRepository(impl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
