/*
 * Builds a ChoosePeriodicityFragmentPresenter from its view, the periodicities use case and an
 * Android Context, each pulled from its own provider field at the moment get is called.
 */
package com.beldalix.tenup.ui.fragment.profile.periodicity;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetPeriodicitiesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoosePeriodicityFragmentPresenter_Factory implements Factory<ChoosePeriodicityFragmentPresenter> {
  public Provider<ChoosePeriodicityFragmentContract.View> viewProvider;

  public Provider<GetPeriodicitiesUseCase> getPeriodicitiesUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ChoosePeriodicityFragmentPresenter get() {
    // The three values are passed in the constructor's parameter order; every provider field must
    // be set beforehand, and each call yields a new presenter.
    return new ChoosePeriodicityFragmentPresenter(viewProvider.get(), getPeriodicitiesUseCaseProvider.get(), contextProvider.get());
  }
}
