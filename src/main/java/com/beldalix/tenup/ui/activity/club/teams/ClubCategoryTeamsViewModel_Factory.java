/*
 * Builds a ClubCategoryTeamsViewModel from a club teams use case provider, an FftErrorManager
 * provider and a Context provider. All three are fixed in final fields when the factory is built,
 * either directly or through create.
 */
package com.beldalix.tenup.ui.activity.club.teams;

import android.content.Context;

import com.beldalix.domain.usecase.club.GetClubTeamsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubCategoryTeamsViewModel_Factory implements Factory<ClubCategoryTeamsViewModel> {
  public final Provider<GetClubTeamsUseCase> getClubTeamsUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  public ClubCategoryTeamsViewModel_Factory(
      Provider<GetClubTeamsUseCase> getClubTeamsUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    this.getClubTeamsUseCaseProvider = getClubTeamsUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClubCategoryTeamsViewModel get() {
    // Every get call asks each of the three providers for a value, in argument order, and returns
    // a new view model; the arguments follow the view model constructor's parameter order.
    return new ClubCategoryTeamsViewModel(
        getClubTeamsUseCaseProvider.get(),
        fftErrorManagerProvider.get(),
        contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static ClubCategoryTeamsViewModel_Factory create(
      Provider<GetClubTeamsUseCase> getClubTeamsUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    return new ClubCategoryTeamsViewModel_Factory(
        getClubTeamsUseCaseProvider, fftErrorManagerProvider, contextProvider);
  }
}
