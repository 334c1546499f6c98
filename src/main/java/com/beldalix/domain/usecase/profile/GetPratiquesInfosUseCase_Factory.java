/*
 * Creates a GetPratiquesInfosUseCase on each get() by combining three other use cases, for
 * lateralities, game types and shots, with the io and main schedulers. All five come from public
 * provider fields set from outside.
 */
package com.beldalix.domain.usecase.profile;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetPratiquesInfosUseCase_Factory implements Factory<GetPratiquesInfosUseCase> {
  public Provider<GetLateralitiesUseCase> getLateralitiesUseCaseProvider;

  public Provider<GetGamesTypesUseCase> getGamesTypesUseCaseProvider;

  public Provider<GetShotsUseCase> getShotsUseCaseProvider;

  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  @Override
  public GetPratiquesInfosUseCase get() {
    return new GetPratiquesInfosUseCase(getLateralitiesUseCaseProvider.get(), getGamesTypesUseCaseProvider.get(), getShotsUseCaseProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }
}
