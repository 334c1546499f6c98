/*
 * Creates a CompetitionDetailActivityPresenter on each get() call from four public Provider
 * fields, each of which is read once per call. The result is not kept, so each call returns a new
 * presenter.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitionDetailActivityPresenter_Factory implements Factory<CompetitionDetailActivityPresenter> {
  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  public Provider<Context> contextProvider;

  public Provider<CompetitionDetailActivityContract.View> viewProvider;

  @Override
  public CompetitionDetailActivityPresenter get() {
    // The view is the last constructor argument here, while the certified records presenter
    // factory passes it first. Any provider left unset throws NullPointerException.
    return new CompetitionDetailActivityPresenter(getUserUseCaseProvider.get(), errorManagerProvider.get(), contextProvider.get(), viewProvider.get());
  }
}
