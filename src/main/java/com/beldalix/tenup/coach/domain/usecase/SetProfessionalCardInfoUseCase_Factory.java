/*
 * Builds SetProfessionalCardInfoUseCase for Dagger from providers of an I/O scheduler, a main
 * scheduler and a ProfessionalCardRepository. It takes the same dependency types as
 * GetProfessionalCardInfoUseCase_Factory, so both can draw on one repository provider. Whether
 * they then share one repository object depends on that provider.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SetProfessionalCardInfoUseCase_Factory implements Factory<SetProfessionalCardInfoUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<ProfessionalCardRepository> professionalCardRepositoryProvider;

  public SetProfessionalCardInfoUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfessionalCardRepository> professionalCardRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.professionalCardRepositoryProvider = professionalCardRepositoryProvider;
  }

  @Override
  public SetProfessionalCardInfoUseCase get() {
    // Resolves all three providers on every call and wraps them in a new use case; none of the
    // results are kept.
    return new SetProfessionalCardInfoUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), professionalCardRepositoryProvider.get());
  }

  public static SetProfessionalCardInfoUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfessionalCardRepository> professionalCardRepositoryProvider) {
    return new SetProfessionalCardInfoUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, professionalCardRepositoryProvider);
  }
}
