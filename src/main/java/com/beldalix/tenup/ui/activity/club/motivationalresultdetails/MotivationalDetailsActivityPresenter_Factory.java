/*
 * Constructs a MotivationalDetailsActivityPresenter from seven providers: a Context, the view, use
 * cases for the user, club meta offers, club formula of metadata and all club offers, and an
 * FftErrorManager.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.club.GetAllClubOffersUseCase;
import com.beldalix.domain.usecase.club.GetClubFormulaOfMetadataUseCase;
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotivationalDetailsActivityPresenter_Factory implements Factory<MotivationalDetailsActivityPresenter> {
  public Provider<Context> contextProvider;

  public Provider<MotivationalDetailsActivityContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetClubMetaOffersUseCase> getClubMetaOffersUseCaseProvider;

  public Provider<GetClubFormulaOfMetadataUseCase> getClubFormulaOfMetadataUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<GetAllClubOffersUseCase> getAllClubOffersUseCaseProvider;

  @Override
  public MotivationalDetailsActivityPresenter get() {
    // Each get call queries the seven providers once, in the listed order, and builds a new
    // presenter; the arguments follow the presenter constructor's parameter order, so any change
    // to that constructor must be mirrored here.
    return new MotivationalDetailsActivityPresenter(
        contextProvider.get(),
        viewProvider.get(),
        getUserUseCaseProvider.get(),
        getClubMetaOffersUseCaseProvider.get(),
        getClubFormulaOfMetadataUseCaseProvider.get(),
        fftErrorManagerProvider.get(),
        getAllClubOffersUseCaseProvider.get());
  }
}
