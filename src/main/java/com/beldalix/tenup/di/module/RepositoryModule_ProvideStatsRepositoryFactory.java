/*
 * Turns a StatsRepositoryImpl from the held provider into a StatsRepository via
 * RepositoryModule.provideStatsRepository. This happens once per get call, with a guard against a
 * null result.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.repository.StatsRepository;
import com.beldalix.domain.repository.StatsRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideStatsRepositoryFactory implements Factory<StatsRepository> {
  // Module instance whose provideStatsRepository method every get call delegates to.
  public final RepositoryModule module;

  public final Provider<StatsRepositoryImpl> repoProvider;

  public RepositoryModule_ProvideStatsRepositoryFactory(RepositoryModule module,
      Provider<StatsRepositoryImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public StatsRepository get() {
    // Nothing is cached: each call repeats both the provider lookup and the module call.
    return provideStatsRepository(module, repoProvider.get());
  }

  public static RepositoryModule_ProvideStatsRepositoryFactory create(RepositoryModule module,
      Provider<StatsRepositoryImpl> repoProvider) {
    // Equivalent to calling the constructor with the same arguments.
    return new RepositoryModule_ProvideStatsRepositoryFactory(module, repoProvider);
  }

  public static StatsRepository provideStatsRepository(RepositoryModule instance,
      StatsRepositoryImpl repo) {
    // Throws NullPointerException carrying this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideStatsRepository(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
