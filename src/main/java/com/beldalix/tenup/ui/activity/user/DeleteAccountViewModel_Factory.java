/*
 * Builds delete-account view models from a user-fetching use case, a disconnect use case and a
 * context. Unlike the other factories in this package set, its providers are final and are set
 * once through the constructor or create(). A factory instance therefore always carries the same
 * three providers.
 */
package com.beldalix.tenup.ui.activity.user;

import android.content.Context;

import com.beldalix.domain.usecase.DisconnectUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<DisconnectUseCase> disconnectUseCaseProvider;

  public final Provider<Context> contextProvider;

  public DeleteAccountViewModel_Factory(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider, Provider<Context> contextProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.disconnectUseCaseProvider = disconnectUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // The providers are queried on each call, in constructor order, and a new view model is
    // returned every time.
    return new DeleteAccountViewModel(getUserUseCaseProvider.get(), disconnectUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same three providers; it neither caches nor
   * checks them.
   */
  public static DeleteAccountViewModel_Factory create(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider, Provider<Context> contextProvider) {
    return new DeleteAccountViewModel_Factory(getUserUseCaseProvider, disconnectUseCaseProvider, contextProvider);
  }
}
