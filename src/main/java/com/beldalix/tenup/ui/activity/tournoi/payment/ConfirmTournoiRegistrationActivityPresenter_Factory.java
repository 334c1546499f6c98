/*
 * Produces ConfirmTournoiRegistrationActivityPresenter objects. get() takes one value from each of
 * seven provider fields and passes them by position, from context first to error manager last,
 * creating a new presenter each time.
 */
package com.beldalix.tenup.ui.activity.tournoi.payment;

import android.content.Context;

import com.beldalix.domain.usecase.ConfirmTournoiRegistrationUseCase;
import com.beldalix.domain.usecase.GetTournoiPaymentParamsUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.competition.CancelRegistrationUseCases;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmTournoiRegistrationActivityPresenter_Factory implements
    Factory<ConfirmTournoiRegistrationActivityPresenter> {
  /**
   * All seven fields are public and mutable, and no constructor assigns them. Each must be set
   * before get(), or that call throws NullPointerException.
   */
  public Provider<Context> contextProvider;

  public Provider<ConfirmTournoiRegistrationActivityContract.View> viewProvider;

  public Provider<ConfirmTournoiRegistrationUseCase> confirmRegistrationUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<CancelRegistrationUseCases> cancelRegistrationUseCasesProvider;

  public Provider<GetTournoiPaymentParamsUseCase> getPaymentParamsUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public ConfirmTournoiRegistrationActivityPresenter get() {
    return new ConfirmTournoiRegistrationActivityPresenter(
        contextProvider.get(),
        viewProvider.get(),
        confirmRegistrationUseCaseProvider.get(),
        getUserUseCaseProvider.get(),
        cancelRegistrationUseCasesProvider.get(),
        getPaymentParamsUseCaseProvider.get(),
        fftErrorManagerProvider.get());
  }
}
