/*
 * Creates a DocumentUploadPresenter on every get() call, wiring an Android Context, the view and
 * six use cases covering justificatif id generation and upload, image bitmaps from a Uri, medical
 * certificate sending and cart access.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads;

import android.content.Context;

import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase;
import com.beldalix.domain.usecase.cart.GetCartUseCase;
import com.beldalix.domain.usecase.club.AddItemToCartUseCase;
import com.beldalix.domain.usecase.club.GenerateJustificatifIdUseCase;
import com.beldalix.domain.usecase.club.UploadJustificatifUseCase;
import com.beldalix.tenup.certificate.domain.usecase.SendMedicalCertificateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentUploadPresenter_Factory implements Factory<DocumentUploadPresenter> {
  public Provider<Context> contextProvider;

  public Provider<DocumentUploadContract.View> viewProvider;

  public Provider<GenerateJustificatifIdUseCase> generateJustificatifIdUseCaseProvider;

  public Provider<UploadJustificatifUseCase> uploadJustificatifUseCaseProvider;

  public Provider<GetImageBitmapFromUriUseCase> getImageBitmapFromUriUseCaseProvider;

  public Provider<SendMedicalCertificateUseCase> sendMedicalCertificateUseCaseProvider;

  public Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider;

  public Provider<GetCartUseCase> getCartUseCaseProvider;

  /**
   * Each provider is queried once, left to right in the constructor's parameter order; all eight
   * provider fields must be assigned first, or a NullPointerException is thrown partway through
   * the argument list.
   */
  @Override
  public DocumentUploadPresenter get() {
    return new DocumentUploadPresenter(contextProvider.get(), viewProvider.get(),
        generateJustificatifIdUseCaseProvider.get(), uploadJustificatifUseCaseProvider.get(),
        getImageBitmapFromUriUseCaseProvider.get(), sendMedicalCertificateUseCaseProvider.get(),
        addItemToCartUseCaseProvider.get(), getCartUseCaseProvider.get());
  }
}
