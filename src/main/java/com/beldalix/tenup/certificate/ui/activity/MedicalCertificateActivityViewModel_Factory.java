/*
 * Constructs MedicalCertificateActivityViewModel instances for dependency injection, giving each
 * one the CertificateTypeViewModel that certificateTypeViewModelProvider returns at that call. get
 * builds a new view model every time it runs, while create only wraps the provider, so nothing is
 * resolved until get is invoked.
 */
package com.beldalix.tenup.certificate.ui.activity;

import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCertificateActivityViewModel_Factory implements Factory<MedicalCertificateActivityViewModel> {
  public final Provider<CertificateTypeViewModel> certificateTypeViewModelProvider;

  public MedicalCertificateActivityViewModel_Factory(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider) {
    this.certificateTypeViewModelProvider = certificateTypeViewModelProvider;
  }

  @Override
  public MedicalCertificateActivityViewModel get() {
    return new MedicalCertificateActivityViewModel(certificateTypeViewModelProvider.get());
  }

  public static MedicalCertificateActivityViewModel_Factory create(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider) {
    return new MedicalCertificateActivityViewModel_Factory(certificateTypeViewModelProvider);
  }
}
