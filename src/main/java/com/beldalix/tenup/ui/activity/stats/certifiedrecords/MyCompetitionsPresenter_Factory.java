/*
 * Makes a MyCompetitionsPresenter on each get() call by reading once from each of four public
 * Provider fields. It keeps no reference to the presenters it creates.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import android.content.Context;

import com.beldalix.domain.usecase.statistics.GetCompetitionsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCompetitionsPresenter_Factory implements Factory<MyCompetitionsPresenter> {
  public Provider<Context> contextProvider;

  public Provider<GetCompetitionsUseCase> competitionUseCaseProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  public Provider<MyCompetitionsContract.View> viewProvider;

  @Override
  public MyCompetitionsPresenter get() {
    // The context comes first and the view last in this constructor. If any provider field is
    // unset, the call throws NullPointerException.
    return new MyCompetitionsPresenter(contextProvider.get(), competitionUseCaseProvider.get(), errorManagerProvider.get(), viewProvider.get());
  }
}
