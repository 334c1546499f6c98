/*
 * Builds CourtListActivityViewModel instances from six providers held in final fields, set by the
 * constructor or the static create method. get() reads the providers and passes their values
 * positionally to the view model constructor, returning a new view model on each call. The
 * providers cover the two by-day slot use cases, slot reservation checks, the user position, the
 * connection status and an Android Context.
 */
package com.beldalix.tenup.ui.activity.court;

import android.content.Context;

import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.terrain.CheckSlotReservationUseCase;
import com.beldalix.domain.usecase.terrain.GetTerrainByDaySlotsUseCase;
import com.beldalix.domain.usecase.terrain.GetTerrainMRTByDaySlotsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourtListActivityViewModel_Factory implements Factory<CourtListActivityViewModel> {
  public final Provider<GetTerrainByDaySlotsUseCase> terrainByDaySlotsUseCaseProvider;

  public final Provider<GetTerrainMRTByDaySlotsUseCase> terrainMrtByDaySlotsUseCaseProvider;

  public final Provider<CheckSlotReservationUseCase> checkSlotReservationUseCaseProvider;

  public final Provider<GetUserPositionUseCase> userPositionUseCaseProvider;

  public final Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public final Provider<Context> contextProvider;

  /**
   * Only stores the providers without calling any of them, so no dependency is created until get()
   * runs.
   */
  public CourtListActivityViewModel_Factory(
      Provider<GetTerrainByDaySlotsUseCase> terrainByDaySlotsUseCaseProvider,
      Provider<GetTerrainMRTByDaySlotsUseCase> terrainMrtByDaySlotsUseCaseProvider,
      Provider<CheckSlotReservationUseCase> checkSlotReservationUseCaseProvider,
      Provider<GetUserPositionUseCase> userPositionUseCaseProvider,
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<Context> contextProvider) {
    this.terrainByDaySlotsUseCaseProvider = terrainByDaySlotsUseCaseProvider;
    this.terrainMrtByDaySlotsUseCaseProvider = terrainMrtByDaySlotsUseCaseProvider;
    this.checkSlotReservationUseCaseProvider = checkSlotReservationUseCaseProvider;
    this.userPositionUseCaseProvider = userPositionUseCaseProvider;
    this.isUserConnectedUseCaseProvider = isUserConnectedUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CourtListActivityViewModel get() {
    // Each call reads the providers again; whether a new view model shares dependencies with
    // earlier ones depends on what those providers return.
    return new CourtListActivityViewModel(terrainByDaySlotsUseCaseProvider.get(), terrainMrtByDaySlotsUseCaseProvider.get(), checkSlotReservationUseCaseProvider.get(), userPositionUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), userPositionUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Static factory method with the same six parameters, in the same order as the constructor,
   * which it simply forwards to.
   */
  public static CourtListActivityViewModel_Factory create(
      Provider<GetTerrainByDaySlotsUseCase> terrainByDaySlotsUseCaseProvider,
      Provider<GetTerrainMRTByDaySlotsUseCase> terrainMrtByDaySlotsUseCaseProvider,
      Provider<CheckSlotReservationUseCase> checkSlotReservationUseCaseProvider,
      Provider<GetUserPositionUseCase> userPositionUseCaseProvider,
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<Context> contextProvider) {
    return new CourtListActivityViewModel_Factory(terrainByDaySlotsUseCaseProvider, terrainMrtByDaySlotsUseCaseProvider, checkSlotReservationUseCaseProvider, userPositionUseCaseProvider, isUserConnectedUseCaseProvider, contextProvider);
  }
}
