/*
 * Builds a GetCartUseCase from two RxJava schedulers and a cart repository. Its public mutable
 * provider fields have no constructor, so all three must be assigned before get() is called.
 */
package com.beldalix.domain.usecase.cart;

import com.beldalix.domain.repository.CartRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetCartUseCase_Factory implements Factory<GetCartUseCase> {
  public Provider<Scheduler> ioSchedulerProvider;

  public Provider<Scheduler> mainSchedulerProvider;

  public Provider<CartRepository> cartRepositoryProvider;

  @Override
  public GetCartUseCase get() {
    // An unset field throws NullPointerException here; each call builds a new use case.
    return new GetCartUseCase(
        ioSchedulerProvider.get(), mainSchedulerProvider.get(), cartRepositoryProvider.get());
  }
}
