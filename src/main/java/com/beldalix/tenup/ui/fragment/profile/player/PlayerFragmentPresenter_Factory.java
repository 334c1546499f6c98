/*
 * Creates a PlayerFragmentPresenter by drawing five dependencies from provider fields: the view,
 * an error manager from NetModule, two profile use cases and a Context. Nothing is cached, so get
 * yields a new presenter each time.
 */
package com.beldalix.tenup.ui.fragment.profile.player;

import android.content.Context;

import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase;
import com.beldalix.domain.usecase.profile.GetCompletePlayerProfileUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFragmentPresenter_Factory implements Factory<PlayerFragmentPresenter> {
  public Provider<PlayerFragmentContract.View> viewProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<GetCompletePlayerProfileUseCase> getCompletePlayerProfileUseCaseProvider;

  public Provider<GetCompetiteurInfoUseCase> getCompetiteurInfoUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public PlayerFragmentPresenter get() {
    // Arguments follow the constructor order; an unassigned provider field makes this line throw
    // NullPointerException.
    return new PlayerFragmentPresenter(viewProvider.get(), fftErrorManagerProvider.get(), getCompletePlayerProfileUseCaseProvider.get(), getCompetiteurInfoUseCaseProvider.get(), contextProvider.get());
  }
}
