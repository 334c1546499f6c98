/*
 * Creates CartFabViewModel instances from a single GetCartCountUseCase provider, which is read on
 * every call to get().
 */
package com.beldalix.tenup.ui.activity.basket;

import com.beldalix.domain.usecase.cart.GetCartCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartFabViewModel_Factory implements Factory<CartFabViewModel> {
  public final Provider<GetCartCountUseCase> getCartCountUseCaseProvider;

  /**
   * Holds only the provider, so the use case is not obtained until a view model is built.
   */
  public CartFabViewModel_Factory(Provider<GetCartCountUseCase> getCartCountUseCaseProvider) {
    this.getCartCountUseCaseProvider = getCartCountUseCaseProvider;
  }

  @Override
  public CartFabViewModel get() {
    // Returns a new view model each time; whether the use case is shared depends on the provider's
    // scoping.
    return new CartFabViewModel(getCartCountUseCaseProvider.get());
  }

  public static CartFabViewModel_Factory create(
      Provider<GetCartCountUseCase> getCartCountUseCaseProvider) {
    return new CartFabViewModel_Factory(getCartCountUseCaseProvider);
  }
}
