/*
 * Builds ConnectionActivityViewModel instances from three providers: a CreateTokenUseCase, a
 * TokenRepository and a Context. The providers are stored when the factory is made and read only
 * when get() runs. create() is a static shortcut for the constructor.
 */
package com.beldalix.tenup.ui.activity.auth.connection;

import android.content.Context;

import com.beldalix.domain.repository.TokenRepository;
import com.beldalix.domain.usecase.connection.CreateTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionActivityViewModel_Factory implements Factory<ConnectionActivityViewModel> {
  public final Provider<CreateTokenUseCase> createTokenUseCaseProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<Context> contextProvider;

  /**
   * Only the providers are stored here, so no dependency is obtained until a view model is
   * requested.
   */
  public ConnectionActivityViewModel_Factory(Provider<CreateTokenUseCase> createTokenUseCaseProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<Context> contextProvider) {
    this.createTokenUseCaseProvider = createTokenUseCaseProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionActivityViewModel get() {
    // Each call builds a new view model; whether the use case, repository and Context are shared
    // between calls depends on how their providers are scoped.
    return new ConnectionActivityViewModel(createTokenUseCaseProvider.get(), tokenRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static ConnectionActivityViewModel_Factory create(
      Provider<CreateTokenUseCase> createTokenUseCaseProvider,
      Provider<TokenRepository> tokenRepositoryProvider, Provider<Context> contextProvider) {
    return new ConnectionActivityViewModel_Factory(createTokenUseCaseProvider, tokenRepositoryProvider, contextProvider);
  }
}
