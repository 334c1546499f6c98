/*
 * Builds a MyAgendaFragmentPresenter from five providers: the view, the user and agenda use cases,
 * the error manager and a Context.
 */
package com.beldalix.tenup.ui.fragment.agenda;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAgendaFragmentPresenter_Factory implements Factory<MyAgendaFragmentPresenter> {
  public Provider<MyAgendaFragmentContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetUserAgendaUseCase> getUserAgendaUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<Context> contextProvider;

  @Override
  public MyAgendaFragmentPresenter get() {
    // Here the error manager comes before the Context, the reverse of the account presenter; the
    // argument order must follow this constructor. All five providers need to be set, since none
    // has a default.
    return new MyAgendaFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get(), getUserAgendaUseCaseProvider.get(), fftErrorManagerProvider.get(), contextProvider.get());
  }
}
