/*
 * Builds a ClubOtherEquipmentsActivityViewModel from three providers held in final fields: a use
 * case for club supplementary equipments, an FftErrorManager and an Android Context. The providers
 * are fixed once, either by the constructor or through create. Each get call asks every provider
 * for a value and passes the three results to a new view model.
 */
package com.beldalix.tenup.ui.activity.club.equipments;

import android.content.Context;

import com.beldalix.domain.usecase.club.GetClubSuplEquipmentsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubOtherEquipmentsActivityViewModel_Factory implements Factory<ClubOtherEquipmentsActivityViewModel> {
  public final Provider<GetClubSuplEquipmentsUseCase> getClubSuplEquipmentsUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  public ClubOtherEquipmentsActivityViewModel_Factory(
      Provider<GetClubSuplEquipmentsUseCase> getClubSuplEquipmentsUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    this.getClubSuplEquipmentsUseCaseProvider = getClubSuplEquipmentsUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClubOtherEquipmentsActivityViewModel get() {
    // The provider calls run in argument order and must match the view model constructor's
    // parameter order; each call returns a new view model.
    return new ClubOtherEquipmentsActivityViewModel(
        getClubSuplEquipmentsUseCaseProvider.get(),
        fftErrorManagerProvider.get(),
        contextProvider.get());
  }

  public static ClubOtherEquipmentsActivityViewModel_Factory create(
      Provider<GetClubSuplEquipmentsUseCase> getClubSuplEquipmentsUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    return new ClubOtherEquipmentsActivityViewModel_Factory(
        getClubSuplEquipmentsUseCaseProvider, fftErrorManagerProvider, contextProvider);
  }
}
