/*
 * Builds a new OfferDetailsFragmentPresenter on each get() call from its view and two cart use
 * cases, pulling one value from each public provider field.
 */
package com.beldalix.tenup.ui.fragment.club.offers.dialog.detail;

import com.beldalix.domain.usecase.cart.GetCartUseCase;
import com.beldalix.domain.usecase.club.AddItemToCartUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferDetailsFragmentPresenter_Factory implements Factory<OfferDetailsFragmentPresenter> {
  public Provider<OfferDetailsFragmentContract.View> viewProvider;

  public Provider<AddItemToCartUseCase> addItemToCartUseCaseProvider;

  public Provider<GetCartUseCase> getCartUseCaseProvider;

  /**
   * Java evaluates the arguments left to right, so the providers are asked in constructor order;
   * any unassigned provider field throws NullPointerException.
   */
  @Override
  public OfferDetailsFragmentPresenter get() {
    return new OfferDetailsFragmentPresenter(viewProvider.get(), addItemToCartUseCaseProvider.get(), getCartUseCaseProvider.get());
  }
}
