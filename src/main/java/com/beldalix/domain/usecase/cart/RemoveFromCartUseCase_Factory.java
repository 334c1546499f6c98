/*
 * Creates RemoveFromCartUseCase instances from two RxJava schedulers and a cart repository. The
 * providers are fixed once in final fields through the constructor or create(). get() resolves
 * them, schedulers first, to build a new use case each time.
 */
package com.beldalix.domain.usecase.cart;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RemoveFromCartUseCase_Factory implements Factory<RemoveFromCartUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Because the two scheduler providers have the same type, the compiler accepts them in either
   * order, and position alone decides which one the use case gets.
   */
  public RemoveFromCartUseCase_Factory(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  /**
   * A direct pass-through to the constructor with no validation, so a null provider fails only
   * inside get().
   */
  public static RemoveFromCartUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new RemoveFromCartUseCase_Factory(
        ioSchedulerProvider, mainSchedulerProvider, cartRepositoryProvider);
  }

  @Override
  public RemoveFromCartUseCase get() {
    // No result is stored, so every call returns a separate use case built from three provider
    // lookups.
    return new RemoveFromCartUseCase(
        ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
