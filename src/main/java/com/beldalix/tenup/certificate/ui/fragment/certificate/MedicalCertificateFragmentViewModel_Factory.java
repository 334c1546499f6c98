/*
 * Builds a MedicalCertificateFragmentViewModel from three providers: a CertificateTypeViewModel, a
 * GetImageBitmapFromUriUseCase and a SendMedicalCertificateUseCase. The providers are stored once,
 * through the constructor or create. Each call to get then asks every provider for a value and
 * passes the three results to a new view model, so no view model instance is reused between calls.
 */
package com.beldalix.tenup.certificate.ui.fragment.certificate;

import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase;
import com.beldalix.tenup.certificate.domain.usecase.SendMedicalCertificateUseCase;
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCertificateFragmentViewModel_Factory implements Factory<MedicalCertificateFragmentViewModel> {
  public final Provider<CertificateTypeViewModel> certificateTypeViewModelProvider;

  public final Provider<GetImageBitmapFromUriUseCase> getImageBitmapFromUriUseCaseProvider;

  public final Provider<SendMedicalCertificateUseCase> sendMedicalCertificateUseCaseProvider;

  public MedicalCertificateFragmentViewModel_Factory(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider,
      Provider<GetImageBitmapFromUriUseCase> getImageBitmapFromUriUseCaseProvider,
      Provider<SendMedicalCertificateUseCase> sendMedicalCertificateUseCaseProvider) {
    this.certificateTypeViewModelProvider = certificateTypeViewModelProvider;
    this.getImageBitmapFromUriUseCaseProvider = getImageBitmapFromUriUseCaseProvider;
    this.sendMedicalCertificateUseCaseProvider = sendMedicalCertificateUseCaseProvider;
  }

  @Override
  public MedicalCertificateFragmentViewModel get() {
    // The arguments follow the view model constructor's order. Each provider is queried again on
    // every call, so whether two view models share a dependency depends on the providers passed
    // in, not on this class.
    return new MedicalCertificateFragmentViewModel(certificateTypeViewModelProvider.get(), getImageBitmapFromUriUseCaseProvider.get(), sendMedicalCertificateUseCaseProvider.get());
  }

  /**
   * Does the same as the constructor and adds no checks, so a null provider only fails later, when
   * get calls it.
   */
  public static MedicalCertificateFragmentViewModel_Factory create(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider,
      Provider<GetImageBitmapFromUriUseCase> getImageBitmapFromUriUseCaseProvider,
      Provider<SendMedicalCertificateUseCase> sendMedicalCertificateUseCaseProvider) {
    return new MedicalCertificateFragmentViewModel_Factory(certificateTypeViewModelProvider, getImageBitmapFromUriUseCaseProvider, sendMedicalCertificateUseCaseProvider);
  }
}
