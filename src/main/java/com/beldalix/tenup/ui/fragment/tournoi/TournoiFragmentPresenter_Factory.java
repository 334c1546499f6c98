/*
 * Constructs a TournoiFragmentPresenter from six providers: an Android Context, the view, an
 * IsEligibilityUseCase, a GetCompetitionUseCase, a GetUserUseCase and a
 * GetLicenceFormulateUseCase.
 */
package com.beldalix.tenup.ui.fragment.tournoi;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.IsEligibilityUseCase;
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase;
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournoiFragmentPresenter_Factory implements Factory<TournoiFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<TournoiFragmentContract.View> viewProvider;

  public Provider<IsEligibilityUseCase> isEligibilityUseCaseProvider;

  public Provider<GetCompetitionUseCase> competitionUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<GetLicenceFormulateUseCase> licenceFormulateUseCaseProvider;

  @Override
  public TournoiFragmentPresenter get() {
    // Context is the first argument here, ahead of the view, and each of the six providers is read
    // once per get(), left to right as written.
    return new TournoiFragmentPresenter(contextProvider.get(), viewProvider.get(), isEligibilityUseCaseProvider.get(), competitionUseCaseProvider.get(), userUseCaseProvider.get(), licenceFormulateUseCaseProvider.get());
  }
}
