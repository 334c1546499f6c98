/*
 * Builds a MedicalFillFormFragmentViewModel from five providers: a CertificateTypeViewModel, a
 * SendAttestationAnswerUseCase, a SyncGdiUseCase, a GetMillesimeUseCase and an Android Context.
 * The providers are fixed at construction or through create. Each get call asks all five for a
 * value, in constructor order, and wraps the results in a new view model.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform;

import android.content.Context;

import com.beldalix.domain.usecase.GetMillesimeUseCase;
import com.beldalix.domain.usecase.SyncGdiUseCase;
import com.beldalix.tenup.certificate.domain.usecase.SendAttestationAnswerUseCase;
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalFillFormFragmentViewModel_Factory implements Factory<MedicalFillFormFragmentViewModel> {
  public final Provider<CertificateTypeViewModel> certificateTypeViewModelProvider;

  public final Provider<SendAttestationAnswerUseCase> sendAttestationAnswerUseCaseProvider;

  public final Provider<SyncGdiUseCase> syncGdiUseCaseProvider;

  public final Provider<GetMillesimeUseCase> getMillesimeUseCaseProvider;

  /**
   * The Context comes from a provider like the other dependencies, so which Context the view model
   * holds depends entirely on the binding supplied here.
   */
  public final Provider<Context> contextProvider;

  public MedicalFillFormFragmentViewModel_Factory(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider,
      Provider<SendAttestationAnswerUseCase> sendAttestationAnswerUseCaseProvider,
      Provider<SyncGdiUseCase> syncGdiUseCaseProvider,
      Provider<GetMillesimeUseCase> getMillesimeUseCaseProvider,
      Provider<Context> contextProvider) {
    this.certificateTypeViewModelProvider = certificateTypeViewModelProvider;
    this.sendAttestationAnswerUseCaseProvider = sendAttestationAnswerUseCaseProvider;
    this.syncGdiUseCaseProvider = syncGdiUseCaseProvider;
    this.getMillesimeUseCaseProvider = getMillesimeUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MedicalFillFormFragmentViewModel get() {
    // Every provider is called on each get, so two view models built by this factory share a
    // dependency only if that provider returns the same instance.
    return new MedicalFillFormFragmentViewModel(certificateTypeViewModelProvider.get(), sendAttestationAnswerUseCaseProvider.get(), syncGdiUseCaseProvider.get(), getMillesimeUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Same as the constructor. No argument is checked, so a null provider is only noticed when get
   * runs.
   */
  public static MedicalFillFormFragmentViewModel_Factory create(
      Provider<CertificateTypeViewModel> certificateTypeViewModelProvider,
      Provider<SendAttestationAnswerUseCase> sendAttestationAnswerUseCaseProvider,
      Provider<SyncGdiUseCase> syncGdiUseCaseProvider,
      Provider<GetMillesimeUseCase> getMillesimeUseCaseProvider,
      Provider<Context> contextProvider) {
    return new MedicalFillFormFragmentViewModel_Factory(certificateTypeViewModelProvider, sendAttestationAnswerUseCaseProvider, syncGdiUseCaseProvider, getMillesimeUseCaseProvider, contextProvider);
  }
}
