/*
 * Builds a MedicalFormFragmentViewModel whose only dependency is a CertificateTypeViewModel from
 * the stored provider. Each get call creates a new view model.
 */
package com.beldalix.tenup.certificate.ui.fragment.form;

import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalFormFragmentViewModel_Factory implements Factory<MedicalFormFragmentViewModel> {
  public final Provider<CertificateTypeViewModel> certificateTypeViewModelProvider;

  public MedicalFormFragmentViewModel_Factory(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider) {
    this.certificateTypeViewModelProvider = certificateTypeViewModelProvider;
  }

  @Override
  public MedicalFormFragmentViewModel get() {
    // The provider is asked again on every call, so sharing the CertificateTypeViewModel between
    // view models depends on that provider.
    return new MedicalFormFragmentViewModel(certificateTypeViewModelProvider.get());
  }

  /**
   * Equivalent to the constructor, with no null check on the provider.
   */
  public static MedicalFormFragmentViewModel_Factory create(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider) {
    return new MedicalFormFragmentViewModel_Factory(certificateTypeViewModelProvider);
  }
}
