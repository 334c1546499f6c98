/*
 * Builds a ClubTerrainListActivityViewModel from five providers held in final fields: an Android
 * Context, and use cases for whether the user is connected, the user position, club infos and
 * terrain MRT by day slots. The providers are captured once, through the constructor or create,
 * and reused on every get call. Each get call asks every provider for a value and passes the
 * results to a new view model.
 */
package com.beldalix.tenup.ui.activity.club.terrains;

import android.content.Context;

import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.club.GetClubInfosUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;
import com.beldalix.domain.usecase.terrain.GetTerrainMRTByDaySlotsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubTerrainListActivityViewModel_Factory implements Factory<ClubTerrainListActivityViewModel> {
  /**
   * Being final, the set of providers cannot change after the factory is constructed.
   */
  public final Provider<Context> contextProvider;

  public final Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public final Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider;

  public final Provider<GetClubInfosUseCase> getClubInfosUseCaseProvider;

  public final Provider<GetTerrainMRTByDaySlotsUseCase> getTerrainMRTByDaySlotsUseCaseProvider;

  public ClubTerrainListActivityViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<GetClubInfosUseCase> getClubInfosUseCaseProvider,
      Provider<GetTerrainMRTByDaySlotsUseCase> getTerrainMRTByDaySlotsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.isUserConnectedUseCaseProvider = isUserConnectedUseCaseProvider;
    this.getUserPositionUseCaseProvider = getUserPositionUseCaseProvider;
    this.getClubInfosUseCaseProvider = getClubInfosUseCaseProvider;
    this.getTerrainMRTByDaySlotsUseCaseProvider = getTerrainMRTByDaySlotsUseCaseProvider;
  }

  @Override
  public ClubTerrainListActivityViewModel get() {
    // The five provider calls run in argument order on each get, so a provider that builds a new
    // object does so once per view model; the arguments follow the view model constructor's
    // parameter order.
    return new ClubTerrainListActivityViewModel(
        contextProvider.get(),
        isUserConnectedUseCaseProvider.get(),
        getUserPositionUseCaseProvider.get(),
        getClubInfosUseCaseProvider.get(),
        getTerrainMRTByDaySlotsUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns a new factory on each call and
   * keeps the providers in the order given.
   */
  public static ClubTerrainListActivityViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider,
      Provider<GetUserPositionUseCase> getUserPositionUseCaseProvider,
      Provider<GetClubInfosUseCase> getClubInfosUseCaseProvider,
      Provider<GetTerrainMRTByDaySlotsUseCase> getTerrainMRTByDaySlotsUseCaseProvider) {
    return new ClubTerrainListActivityViewModel_Factory(
        contextProvider,
        isUserConnectedUseCaseProvider,
        getUserPositionUseCaseProvider,
        getClubInfosUseCaseProvider,
        getTerrainMRTByDaySlotsUseCaseProvider);
  }
}
