/*
 * Creates a TournamentRegistrationsFragmentPresenter from five providers: the view, a
 * GetTournamentRegistrationsUseCase, a GetTournoiPaymentParamsUseCase, a GetUserUseCase and an
 * Android Context. Every get() call asks each provider once and hands the results straight to the
 * presenter constructor.
 */
package com.beldalix.tenup.ui.fragment.tournamentregistration;

import android.content.Context;

import com.beldalix.domain.usecase.GetTournoiPaymentParamsUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.GetTournamentRegistrationsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentRegistrationsFragmentPresenter_Factory implements Factory<TournamentRegistrationsFragmentPresenter> {
  public Provider<TournamentRegistrationsFragmentContract.View> viewProvider;

  public Provider<GetTournamentRegistrationsUseCase> tournamentRegistrationsUseCaseProvider;

  public Provider<GetTournoiPaymentParamsUseCase> tournoiPaymentParamsUseCaseProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public TournamentRegistrationsFragmentPresenter get() {
    // Values are passed positionally in the order view, registrations use case, payment params use
    // case, user use case, context, and Java evaluates them left to right.
    return new TournamentRegistrationsFragmentPresenter(viewProvider.get(), tournamentRegistrationsUseCaseProvider.get(), tournoiPaymentParamsUseCaseProvider.get(), userUseCaseProvider.get(), contextProvider.get());
  }
}
