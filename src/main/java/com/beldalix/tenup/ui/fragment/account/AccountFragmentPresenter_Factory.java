/*
 * Builds an AccountFragmentPresenter from thirteen dependencies, each read from its own public
 * provider field: the view, ten use cases, a Context and an error manager. No constructor sets
 * these fields, so every one must be assigned before get runs. Otherwise get throws
 * NullPointerException at the first null provider it reaches.
 */
package com.beldalix.tenup.ui.fragment.account;

import android.content.Context;

import com.beldalix.domain.usecase.DisconnectUseCase;
import com.beldalix.domain.usecase.GetLicenseCertificateUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.account.GetAccountInfoUseCase;
import com.beldalix.domain.usecase.account.GetDirigeantCardUseCase;
import com.beldalix.domain.usecase.account.GetPresidentCardUseCase;
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase;
import com.beldalix.domain.usecase.notification.GetNotificationsUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountFragmentPresenter_Factory implements Factory<AccountFragmentPresenter> {
  public Provider<AccountFragmentContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetAccountInfoUseCase> getAccountInfoUseCaseProvider;

  public Provider<GetLicenceFormulateUseCase> getLicenceFormulateUseCaseProvider;

  public Provider<GetLicenseCertificateUseCase> getLicenseCertificateUseCaseProvider;

  public Provider<GetDirigeantCardUseCase> getDirigeantCardUseCaseProvider;

  public Provider<GetPresidentCardUseCase> getPresidentCardUseCaseProvider;

  public Provider<DisconnectUseCase> disconnectUseCaseProvider;

  public Provider<GetNotificationsUseCase> getNotificationsUseCaseProvider;

  public Provider<GetMedicalCertificateUseCase> getMedicalCertificateUseCaseProvider;

  public Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

  public Provider<Context> contextProvider;

  /**
   * The error manager type is declared inside NetModule, so it is referred to through that class.
   */
  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  @Override
  public AccountFragmentPresenter get() {
    // Arguments go in the order the constructor declares them, and each argument type differs, so
    // a misplaced provider fails to compile. Each provider is asked once per call, so every new
    // presenter receives whatever each provider hands out at that moment. If any provider throws,
    // no presenter is built.
    return new AccountFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get(), getAccountInfoUseCaseProvider.get(), getLicenceFormulateUseCaseProvider.get(), getLicenseCertificateUseCaseProvider.get(), getDirigeantCardUseCaseProvider.get(), getPresidentCardUseCaseProvider.get(), disconnectUseCaseProvider.get(), getNotificationsUseCaseProvider.get(), getMedicalCertificateUseCaseProvider.get(), getMemberClubsUseCaseProvider.get(), contextProvider.get(), fftErrorManagerProvider.get());
  }
}
