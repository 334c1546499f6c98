/*
 * Builds an OfferMembersActivityPresenter from an AddItemToCartUseCase provider and a view
 * provider, asking both for a value on every get call so that each call yields a new presenter.
 */
package com.beldalix.tenup.ui.activity.club.offer;

import com.beldalix.domain.usecase.club.AddItemToCartUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferMembersActivityPresenter_Factory implements Factory<OfferMembersActivityPresenter> {
  public Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider;

  public Provider<OfferMembersActivityContract.View> viewProvider;

  @Override
  public OfferMembersActivityPresenter get() {
    return new OfferMembersActivityPresenter(addItemToCartUseCaseProvider.get(), viewProvider.get());
  }
}
