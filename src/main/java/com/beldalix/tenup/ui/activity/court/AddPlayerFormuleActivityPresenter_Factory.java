/*
 * Creates an AddPlayerFormuleActivityPresenter from six providers stored in public, non-final
 * fields. All of them must be assigned before get(), which reads each one and passes the context,
 * partner-formule use case, reservations use case, view and the two partner search use cases to
 * the constructor in that order.
 */
package com.beldalix.tenup.ui.activity.court;

import android.content.Context;

import com.beldalix.domain.usecase.GetAllReservationsUseCase;
import com.beldalix.domain.usecase.GetPartnerFormuleUseCase;
import com.beldalix.domain.usecase.club.SearchPartnerUseCase;
import com.beldalix.domain.usecase.club.SearchRecentPartnerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPlayerFormuleActivityPresenter_Factory implements Factory<AddPlayerFormuleActivityPresenter> {
  public Provider<Context> contextProvider;

  public Provider<GetPartnerFormuleUseCase> partnerFormuleUseCaseProvider;

  public Provider<GetAllReservationsUseCase> allReservationsUseCaseProvider;

  public Provider<AddPlayerFormuleActivityContract.View> viewProvider;

  public Provider<SearchPartnerUseCase> searchPartnerUseCaseProvider;

  public Provider<SearchRecentPartnerUseCase> searchRecentPartnerUseCaseProvider;

  @Override
  public AddPlayerFormuleActivityPresenter get() {
    // A new presenter is built on every call; no instance is cached in this factory.
    return new AddPlayerFormuleActivityPresenter(contextProvider.get(), partnerFormuleUseCaseProvider.get(), allReservationsUseCaseProvider.get(), viewProvider.get(), searchPartnerUseCaseProvider.get(), searchRecentPartnerUseCaseProvider.get());
  }
}
