/*
 * Binds ProfessionalCardRepository to the result of
 * CoachDataModule.provideProfessionalCardRepository for a DefaultProfessionalCardRepository. It
 * works like the coach repository binding: the module is stored once, while the concrete
 * repository is pulled from its provider on each get.
 */
package com.beldalix.tenup.coach.data;

import com.beldalix.tenup.coach.data.repository.DefaultProfessionalCardRepository;
import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoachDataModule_ProvideProfessionalCardRepositoryFactory implements Factory<ProfessionalCardRepository> {
  public final CoachDataModule module;

  public final Provider<DefaultProfessionalCardRepository> repositoryProvider;

  public CoachDataModule_ProvideProfessionalCardRepositoryFactory(CoachDataModule module,
      Provider<DefaultProfessionalCardRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfessionalCardRepository get() {
    // The provider is called on every request, so instance reuse depends on the provider, not on
    // this factory.
    return provideProfessionalCardRepository(module, repositoryProvider.get());
  }

  public static CoachDataModule_ProvideProfessionalCardRepositoryFactory create(
      CoachDataModule module,
      Provider<DefaultProfessionalCardRepository> repositoryProvider) {
    // Only wraps the constructor. Neither the module nor the provider is checked for null at this
    // point.
    return new CoachDataModule_ProvideProfessionalCardRepositoryFactory(module, repositoryProvider);
  }

  public static ProfessionalCardRepository provideProfessionalCardRepository(
      CoachDataModule instance, DefaultProfessionalCardRepository repository) {
    // A null from the module stops here with the quoted message instead of reaching code that
    // asked for a ProfessionalCardRepository.
    return Preconditions.checkNotNull(instance.provideProfessionalCardRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
