/*
 * Builds MyClubsFragmentViewModel instances from four final Provider fields: the my-club use case,
 * the reference practice types use case, the NetModule error manager and a Context. create mirrors
 * the constructor. get asks each provider for a value on every call, so one factory can yield many
 * view models.
 */
package com.beldalix.tenup.ui.fragment.home.connected;

import android.content.Context;

import com.beldalix.domain.usecase.GetRefTypePracticesUseCase;
import com.beldalix.domain.usecase.myclub.MyClubUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyClubsFragmentViewModel_Factory
    implements Factory<MyClubsFragmentViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<GetRefTypePracticesUseCase> getRefTypePracticesUseCaseProvider;

  public final Provider<MyClubUseCase> myClubUseCaseProvider;

  /**
   * Argument order is my-club use case, practice types use case, error manager, then context.
   * create and the view model constructor use the same order, unlike the field declarations above.
   */
  public MyClubsFragmentViewModel_Factory(
      Provider<MyClubUseCase> myClubUseCaseProvider,
      Provider<GetRefTypePracticesUseCase> getRefTypePracticesUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider,
      Provider<Context> contextProvider) {
    this.myClubUseCaseProvider = myClubUseCaseProvider;
    this.getRefTypePracticesUseCaseProvider = getRefTypePracticesUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyClubsFragmentViewModel get() {
    return new MyClubsFragmentViewModel(
        myClubUseCaseProvider.get(),
        getRefTypePracticesUseCaseProvider.get(),
        fftErrorManagerProvider.get(),
        contextProvider.get());
  }

  public static MyClubsFragmentViewModel_Factory create(
      Provider<MyClubUseCase> myClubUseCaseProvider,
      Provider<GetRefTypePracticesUseCase> getRefTypePracticesUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider,
      Provider<Context> contextProvider) {
    // Adds nothing beyond the constructor call.
    return new MyClubsFragmentViewModel_Factory(
        myClubUseCaseProvider,
        getRefTypePracticesUseCaseProvider,
        fftErrorManagerProvider,
        contextProvider);
  }
}
