/*
 * Creates a ClubEquipmentsFragmentPresenter whenever get is called. It combines the equipments
 * view with use cases for club equipments, club info, terrain slots, connection state, slot
 * reservation checks, practice types and coaches, plus a Context. No state is kept beyond the nine
 * providers, and every get builds a new presenter from their current values.
 */
package com.beldalix.tenup.ui.fragment.club.equipments;

import android.content.Context;

import com.beldalix.domain.usecase.GetTypesPracticeUseCase;
import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.club.GetClubEquipmentsTerrainSlotsUseCase;
import com.beldalix.domain.usecase.club.GetClubEquipmentsUseCase;
import com.beldalix.domain.usecase.club.GetClubInfosUseCase;
import com.beldalix.domain.usecase.club.GetCoachsUseCase;
import com.beldalix.domain.usecase.terrain.CheckSlotReservationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubEquipmentsFragmentPresenter_Factory implements Factory<ClubEquipmentsFragmentPresenter> {
  public Provider<ClubEquipmentsFragmentContract.View> viewProvider;

  public Provider<GetClubEquipmentsUseCase> getClubEquipmentsUseCaseProvider;

  public Provider<GetClubInfosUseCase> clubInfosUseCaseProvider;

  public Provider<GetClubEquipmentsTerrainSlotsUseCase> terrainSlotsUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<CheckSlotReservationUseCase> slotReservationUseCaseProvider;

  public Provider<GetTypesPracticeUseCase> typesPracticeUseCaseProvider;

  public Provider<GetCoachsUseCase> coachsUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ClubEquipmentsFragmentPresenter get() {
    // Argument order must match the presenter constructor's parameter order. The providers are
    // read left to right, so any work a provider does in get runs in this sequence.
    return new ClubEquipmentsFragmentPresenter(viewProvider.get(), getClubEquipmentsUseCaseProvider.get(), clubInfosUseCaseProvider.get(), terrainSlotsUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), slotReservationUseCaseProvider.get(), typesPracticeUseCaseProvider.get(), coachsUseCaseProvider.get(), contextProvider.get());
  }
}
