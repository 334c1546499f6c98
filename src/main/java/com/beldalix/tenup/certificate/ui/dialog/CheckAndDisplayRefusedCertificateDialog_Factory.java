/*
 * Builds a new CheckAndDisplayRefusedCertificateDialog on each get call. To do so it resolves four
 * use-case providers and passes their results to the dialog's constructor. The providers are
 * stored at construction time and only queried inside get, so each dialog receives use cases
 * obtained at its own creation.
 */
package com.beldalix.tenup.certificate.ui.dialog;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase;
import com.beldalix.tenup.certificate.domain.usecase.SetShouldNotDisplayRefusedCertificateUseCase;
import com.beldalix.tenup.certificate.domain.usecase.ShouldDisplayRefusedCertificateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAndDisplayRefusedCertificateDialog_Factory implements Factory<CheckAndDisplayRefusedCertificateDialog> {
  /**
   * The four provider fields are final and set once by the constructor, and get reads all of them.
   */
  public final Provider<ShouldDisplayRefusedCertificateUseCase> shouldDisplayUseCaseProvider;

  public final Provider<SetShouldNotDisplayRefusedCertificateUseCase> setShouldNotDisplayUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<GetMedicalCertificateUseCase> getMedicalCertificateUseCaseProvider;

  public CheckAndDisplayRefusedCertificateDialog_Factory(
      Provider<ShouldDisplayRefusedCertificateUseCase> shouldDisplayUseCaseProvider,
      Provider<SetShouldNotDisplayRefusedCertificateUseCase> setShouldNotDisplayUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMedicalCertificateUseCase> getMedicalCertificateUseCaseProvider) {
    this.shouldDisplayUseCaseProvider = shouldDisplayUseCaseProvider;
    this.setShouldNotDisplayUseCaseProvider = setShouldNotDisplayUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getMedicalCertificateUseCaseProvider = getMedicalCertificateUseCaseProvider;
  }

  @Override
  public CheckAndDisplayRefusedCertificateDialog get() {
    // The arguments follow the constructor's parameter order: the display check, the
    // set-not-display use case, the user use case and the medical certificate use case. Because
    // all four types differ, placing a provider in the wrong slot fails to compile instead of
    // passing a wrong dependency.
    return new CheckAndDisplayRefusedCertificateDialog(shouldDisplayUseCaseProvider.get(), setShouldNotDisplayUseCaseProvider.get(), getUserUseCaseProvider.get(), getMedicalCertificateUseCaseProvider.get());
  }

  /**
   * create only stores the four providers and resolves none of them, so a provider that cannot yet
   * supply its value is not called until get runs.
   */
  public static CheckAndDisplayRefusedCertificateDialog_Factory create(
      Provider<ShouldDisplayRefusedCertificateUseCase> shouldDisplayUseCaseProvider,
      Provider<SetShouldNotDisplayRefusedCertificateUseCase> setShouldNotDisplayUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetMedicalCertificateUseCase> getMedicalCertificateUseCaseProvider) {
    return new CheckAndDisplayRefusedCertificateDialog_Factory(shouldDisplayUseCaseProvider, setShouldNotDisplayUseCaseProvider, getUserUseCaseProvider, getMedicalCertificateUseCaseProvider);
  }
}
