/*
 * Supplies GetProfessionalCardInfoUseCase for Dagger. The constructor or static create() records
 * providers for an I/O scheduler, a main scheduler and a ProfessionalCardRepository, and every
 * get() pulls one value from each and hands them to a new use case. The fields are final, so the
 * wiring is fixed once the factory exists.
 */
package com.beldalix.tenup.coach.domain.usecase;

import com.beldalix.tenup.coach.domain.repository.ProfessionalCardRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetProfessionalCardInfoUseCase_Factory implements Factory<GetProfessionalCardInfoUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<ProfessionalCardRepository> professionalCardRepositoryProvider;

  public GetProfessionalCardInfoUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfessionalCardRepository> professionalCardRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.professionalCardRepositoryProvider = professionalCardRepositoryProvider;
  }

  @Override
  public GetProfessionalCardInfoUseCase get() {
    // Arguments go in io, main, repository order. Because both schedulers are of type Scheduler, a
    // swap would still compile.
    return new GetProfessionalCardInfoUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), professionalCardRepositoryProvider.get());
  }

  public static GetProfessionalCardInfoUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfessionalCardRepository> professionalCardRepositoryProvider) {
    return new GetProfessionalCardInfoUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, professionalCardRepositoryProvider);
  }
}
