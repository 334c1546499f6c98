/*
 * Creates TakeMedicalCertificatePresenter from eight providers: a view, the FftErrorManager nested
 * in NetModule, five use cases and a Context. The providers are public fields with no constructor
 * to set them, so each must be assigned before get(). Every call then resolves all eight and
 * builds a new presenter.
 */
package com.beldalix.tenup.ui.activity.licence;

import android.content.Context;

import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase;
import com.beldalix.domain.usecase.GetLicencePaymentParamsUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.ValidateLicenceUseCase;
import com.beldalix.tenup.certificate.domain.usecase.IsMedicalCertificateRquiredUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeMedicalCertificatePresenter_Factory implements Factory<TakeMedicalCertificatePresenter> {
  public Provider<TakeMedicalLicenseContract.View> viewProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<ValidateLicenceUseCase> validateLicenceUseCaseProvider;

  public Provider<GetLicencePaymentParamsUseCase> getLicencePaymentParamsUseCaseProvider;

  public Provider<GetImageBitmapFromUriUseCase> getImageBitmapFromUriUseCaseProvider;

  public Provider<IsMedicalCertificateRquiredUseCase> isMedicalCertificateRquiredUseCaseProvider;

  public Provider<Context> contextProvider;

  /**
   * The view comes first and the error manager second, whereas InsuranceActivityViewModel_Factory
   * passes the error manager after the use case. Argument order is set by each constructor and
   * must be kept.
   */
  @Override
  public TakeMedicalCertificatePresenter get() {
    return new TakeMedicalCertificatePresenter(viewProvider.get(), fftErrorManagerProvider.get(), getUserUseCaseProvider.get(), validateLicenceUseCaseProvider.get(), getLicencePaymentParamsUseCaseProvider.get(), getImageBitmapFromUriUseCaseProvider.get(), isMedicalCertificateRquiredUseCaseProvider.get(), contextProvider.get());
  }
}
