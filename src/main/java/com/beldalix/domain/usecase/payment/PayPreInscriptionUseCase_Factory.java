/*
 * Builds PayPreInscriptionUseCase objects from a scheduler pair, the user use case and the cart
 * repository, each supplied as a provider and invoked inside get(). The factory keeps no use case
 * of its own, so every get() returns a distinct one.
 */
package com.beldalix.domain.usecase.payment;

import com.beldalix.domain.repository.CartRepository;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class PayPreInscriptionUseCase_Factory implements Factory<PayPreInscriptionUseCase> {
  public final Provider<Scheduler> ioSchedulerProvider;

  public final Provider<Scheduler> mainSchedulerProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public PayPreInscriptionUseCase_Factory(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public PayPreInscriptionUseCase get() {
    // Unlike the court and licence payment factories, this call and the constructor parameters put
    // the user use case before the repository.
    return new PayPreInscriptionUseCase(ioSchedulerProvider.get(), mainSchedulerProvider.get(), getUserUseCaseProvider.get(), cartRepositoryProvider.get());
  }

  public static PayPreInscriptionUseCase_Factory create(Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new PayPreInscriptionUseCase_Factory(ioSchedulerProvider, mainSchedulerProvider, getUserUseCaseProvider, cartRepositoryProvider);
  }
}
