/*
 * Hands out a new AddItemToCartUseCase on each get() call. Unlike the challenge factories, the
 * schedulers come first and the cart repository last, matching this use case's parameter order.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AddItemToCartUseCase_Factory implements Factory<AddItemToCartUseCase> {

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  public Provider<CartRepository> cartRepositoryProvider;

  @Override
  public AddItemToCartUseCase get() {
    return new AddItemToCartUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
