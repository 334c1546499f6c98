/*
 * Assembles TakeLicenceActivityPresenter from sixteen providers: a view, thirteen use cases, the
 * FftErrorManager nested in NetModule, and a Context. All the providers are public, non-final
 * fields with no constructor to set them, so whoever creates the factory must assign every one
 * before get(). get() then resolves each provider once per presenter and passes the values
 * positionally.
 */
package com.beldalix.tenup.ui.activity.licence;

import android.content.Context;

import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase;
import com.beldalix.domain.usecase.GetListPaysUseCase;
import com.beldalix.domain.usecase.GetRankingsUseCase;
import com.beldalix.domain.usecase.GetUserClassementUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase;
import com.beldalix.domain.usecase.SyncGdiUseCase;
import com.beldalix.domain.usecase.account.UpdateAccountAddressAndContactsUseCase;
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase;
import com.beldalix.domain.usecase.reclassement.GetReclassementListUseCase;
import com.beldalix.domain.usecase.upload.UploadDocumentUseCase;
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateToProvideUseCase;
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeLicenceActivityPresenter_Factory implements Factory<TakeLicenceActivityPresenter> {
  /**
   * Resolved on every get(), so each presenter is bound to the view the provider returns at that
   * moment.
   */
  public Provider<TakeLicenceActivityContract.View> viewProvider;

  public Provider<GetListPaysUseCase> getListPaysUseCaseProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<UpdateAccountAddressAndContactsUseCase> updateAccountAddressAndContactsUseCaseProvider;

  public Provider<GetRankingsUseCase> getRankingsUseCaseProvider;

  public Provider<SyncGdiUseCase> syncGdiUseCaseProvider;

  public Provider<GetCityFromZipCodeUseCase> getCityFromZipCodeUseCaseProvider;

  public Provider<GetMedicalCertificateToProvideUseCase> getMedicalCertificateToProvideUseCaseProvider;

  public Provider<GetMedicalCertificateUseCase> getMedicalCertificateUseCaseProvider;

  public Provider<GetValidMillesimeListUseCase> getValidMillesimeListUseCaseProvider;

  public Provider<NetModule.FftErrorManager> fftErrorManagerProvider;

  public Provider<AutoCompleteSearchUseCase> autoCompleteSearchUseCaseProvider;

  public Provider<UploadDocumentUseCase> uploadDocumentUseCaseProvider;

  public Provider<GetReclassementListUseCase> getReclassementListUseCaseProvider;

  public Provider<GetUserClassementUseCase> getUserClassementUseCaseProvider;

  public Provider<Context> contextProvider;

  /**
   * Sixteen values are passed positionally, so the order must match the presenter constructor
   * exactly. Any provider left unassigned makes this line throw before the presenter exists.
   */
  @Override
  public TakeLicenceActivityPresenter get() {
    return new TakeLicenceActivityPresenter(viewProvider.get(), getListPaysUseCaseProvider.get(), getUserUseCaseProvider.get(), updateAccountAddressAndContactsUseCaseProvider.get(), getRankingsUseCaseProvider.get(), syncGdiUseCaseProvider.get(), getCityFromZipCodeUseCaseProvider.get(), getMedicalCertificateToProvideUseCaseProvider.get(), getMedicalCertificateUseCaseProvider.get(), getValidMillesimeListUseCaseProvider.get(), fftErrorManagerProvider.get(), autoCompleteSearchUseCaseProvider.get(), uploadDocumentUseCaseProvider.get(), getReclassementListUseCaseProvider.get(), getUserClassementUseCaseProvider.get(), contextProvider.get());
  }
}
