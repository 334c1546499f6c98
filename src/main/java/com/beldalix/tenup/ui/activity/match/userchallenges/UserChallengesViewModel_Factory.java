/*
 * Builds UserChallengesViewModel instances from three providers held in final fields: the use case
 * for user challenges, the FftErrorManager and an Android Context. get asks each provider for a
 * value at call time, in constructor-argument order, and passes the values to a new view model.
 * Every get call therefore returns a distinct view model, and create is a static shortcut to the
 * constructor.
 */
package com.beldalix.tenup.ui.activity.match.userchallenges;

import android.content.Context;

import com.beldalix.domain.usecase.challenge.GetUserChallengesUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserChallengesViewModel_Factory
    implements Factory<UserChallengesViewModel> {
  public final Provider<GetUserChallengesUseCase>
      getUserChallengesUseCaseProvider;

  public final Provider<NetModule.FftErrorManager>
      fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  public UserChallengesViewModel_Factory(
      Provider<GetUserChallengesUseCase> getUserChallengesUseCaseProvider,Provider<NetModule.FftErrorManager> fftErrorManagerProvider,Provider<Context> contextProvider) {

    this.getUserChallengesUseCaseProvider = getUserChallengesUseCaseProvider;

    this.fftErrorManagerProvider = fftErrorManagerProvider;

    this.contextProvider = contextProvider;
  }

  @Override
  public UserChallengesViewModel get() {
    return new UserChallengesViewModel(
        getUserChallengesUseCaseProvider.get(),fftErrorManagerProvider.get(),contextProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called, so building the factory
   * early triggers no lookup of the dependencies.
   */
  public static UserChallengesViewModel_Factory create(
      Provider<GetUserChallengesUseCase> getUserChallengesUseCaseProvider,Provider<NetModule.FftErrorManager> fftErrorManagerProvider,Provider<Context> contextProvider) {

    return new UserChallengesViewModel_Factory(
        getUserChallengesUseCaseProvider,fftErrorManagerProvider,contextProvider);
  }
}
