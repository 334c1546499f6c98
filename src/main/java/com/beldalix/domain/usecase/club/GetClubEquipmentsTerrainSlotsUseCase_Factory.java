/*
 * Creates a new GetClubEquipmentsTerrainSlotsUseCase per get() call from two schedulers, the club
 * and user repositories, and three other use cases. Each dependency is obtained from its own
 * public provider field.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;
import com.beldalix.domain.repository.UserRepository;
import com.beldalix.domain.usecase.terrain.GetMrtSearchCriteriasUseCase;
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase;
import com.beldalix.domain.usecase.terrain.GetTerrainSlotsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubEquipmentsTerrainSlotsUseCase_Factory implements Factory<GetClubEquipmentsTerrainSlotsUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<ClubRepository> clubRepositoryProvider;

  public Provider<UserRepository> userRepositoryProvider;
  /**
   * The three use case dependencies are also resolved through providers, so each get() asks for
   * them afresh. Whether that yields shared or new instances depends on what the providers return.
   * Like the other fields, these must be set before get().
   */
  public Provider<GetTerrainSlotsUseCase> getTerrainSlotsUseCaseProvider;
  public Provider<GetMrtSearchCriteriasUseCase> getMrtSearchCriteriasUseCaseProvider;
  public Provider<GetTerrainMRTSlotsUseCase>  getTerrainMRTSlotsUseCaseProvider;

  @Override
  public GetClubEquipmentsTerrainSlotsUseCase get() {
    return new GetClubEquipmentsTerrainSlotsUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get(), userRepositoryProvider.get(),
        getTerrainSlotsUseCaseProvider.get(), getMrtSearchCriteriasUseCaseProvider.get(), getTerrainMRTSlotsUseCaseProvider.get());
  }
}
