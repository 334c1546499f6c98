/*
 * Creates GetCartCountUseCase instances from two RxJava schedulers and a cart repository. The
 * three providers are final and set by the constructor or create(). get() resolves them in that
 * order each time it is called.
 */
package com.beldalix.domain.usecase.cart;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCartCountUseCase_Factory implements Factory<GetCartCountUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Only the position of the two same-typed scheduler providers tells them apart; the compiler
   * would accept them swapped.
   */
  public GetCartCountUseCase_Factory(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  /**
   * Pass-through to the constructor with no argument checks, so nulls fail later inside get().
   */
  public static GetCartCountUseCase_Factory create(
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new GetCartCountUseCase_Factory(
        ioSchedulerProvider, mainSchedulerProvider, cartRepositoryProvider);
  }

  @Override
  public GetCartCountUseCase get() {
    // Each call builds a new use case; if the providers hand back shared objects, those are shared
    // between the use cases too.
    return new GetCartCountUseCase(
        ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
