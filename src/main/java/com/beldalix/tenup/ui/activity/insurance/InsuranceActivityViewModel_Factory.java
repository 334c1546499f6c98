/*
 * Creates InsuranceActivityViewModel instances from a ModifyCgaUseCase, the FftErrorManager nested
 * in NetModule and an Android Context, each held as a provider. The providers are stored at
 * construction and invoked only in get(), once for each view model built.
 */
package com.beldalix.tenup.ui.activity.insurance;

import android.content.Context;

import com.beldalix.domain.usecase.connection.ModifyCgaUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsuranceActivityViewModel_Factory implements Factory<InsuranceActivityViewModel> {
  public final Provider<ModifyCgaUseCase> modifyCgaUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public final Provider<Context> contextProvider;

  public InsuranceActivityViewModel_Factory(
      Provider<ModifyCgaUseCase> modifyCgaUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    this.modifyCgaUseCaseProvider = modifyCgaUseCaseProvider;
    this.fftErrorManagerProvider = fftErrorManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Which Context arrives here is decided by the binding behind contextProvider, not by this
   * class.
   */
  @Override
  public InsuranceActivityViewModel get() {
    return new InsuranceActivityViewModel(modifyCgaUseCaseProvider.get(), fftErrorManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static InsuranceActivityViewModel_Factory create(
      Provider<ModifyCgaUseCase> modifyCgaUseCaseProvider,
      Provider<NetModule.FftErrorManager> fftErrorManagerProvider, Provider<Context> contextProvider) {
    return new InsuranceActivityViewModel_Factory(modifyCgaUseCaseProvider, fftErrorManagerProvider, contextProvider);
  }
}
