/*
 * Builds GetCartItemQuantityUseCase instances from two RxJava schedulers and a cart repository
 * held in final providers. The constructor or create() sets the providers once. get() then
 * resolves all three per call, schedulers before repository, into a new use case.
 */
package com.beldalix.domain.usecase.cart;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCartItemQuantityUseCase_Factory implements Factory<GetCartItemQuantityUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Since both scheduler parameters are Provider<Scheduler>, passing them in the wrong order would
   * compile and reverse the schedulers the use case gets.
   */
  public GetCartItemQuantityUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  /**
   * Adds no logic over the constructor; null providers are accepted and only fail when get() runs.
   */
  public static GetCartItemQuantityUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new GetCartItemQuantityUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, cartRepositoryProvider);
  }

  @Override
  public GetCartItemQuantityUseCase get() {
    // The factory keeps no state beyond its providers, so each call returns a separate use case
    // instance.
    return new GetCartItemQuantityUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
