/*
 * Builds ChangeProductQuantityCartUseCase instances from two RxJava schedulers and a cart
 * repository, taken in that order. The constructor or create() captures the providers in final
 * fields. Each get() call resolves them once and hands them positionally to the use case.
 */
package com.beldalix.domain.usecase.cart;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChangeProductQuantityCartUseCase_Factory
    implements Factory<ChangeProductQuantityCartUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Both scheduler arguments are Provider<Scheduler>, so their order cannot be checked by the
   * compiler; position is the only thing that routes each one to the matching use case parameter.
   */
  public ChangeProductQuantityCartUseCase_Factory(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  /**
   * Forwards to the constructor unchanged, with no validation of its arguments.
   */
  public static ChangeProductQuantityCartUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new ChangeProductQuantityCartUseCase_Factory(
        ioSchedulerProvider, mainSchedulerProvider, cartRepositoryProvider);
  }

  @Override
  public ChangeProductQuantityCartUseCase get() {
    // Nothing is cached between calls, so every call creates a new use case from three fresh
    // provider lookups.
    return new ChangeProductQuantityCartUseCase(
        ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
