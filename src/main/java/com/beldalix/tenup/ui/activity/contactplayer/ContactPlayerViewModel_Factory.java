/*
 * Builds ContactPlayerViewModel instances from five providers. Unlike the field-filled factories
 * alongside it, the providers here are final and fixed through the constructor or the static
 * create method, so a built factory keeps drawing from the same five providers. Each get() call
 * reads every provider again and passes the results positionally to the view model constructor.
 */
package com.beldalix.tenup.ui.activity.contactplayer;

import android.content.Context;

import com.beldalix.domain.usecase.GetIamUserInfoUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.contactplayer.SendPlayerEmailUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPlayerViewModel_Factory implements Factory<ContactPlayerViewModel> {
  public final Provider<GetUserUseCase> userUseCaseProvider;

  public final Provider<GetIamUserInfoUseCase> iamUserInfoUseCaseProvider;

  public final Provider<SendPlayerEmailUseCase> sendPlayerEmailUseCaseProvider;

  public final Provider<NetModule.FftErrorManager> errorManagerProvider;

  public final Provider<Context> contextProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public ContactPlayerViewModel_Factory(Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetIamUserInfoUseCase> iamUserInfoUseCaseProvider,
      Provider<SendPlayerEmailUseCase> sendPlayerEmailUseCaseProvider,
      Provider<NetModule.FftErrorManager> errorManagerProvider, Provider<Context> contextProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.iamUserInfoUseCaseProvider = iamUserInfoUseCaseProvider;
    this.sendPlayerEmailUseCaseProvider = sendPlayerEmailUseCaseProvider;
    this.errorManagerProvider = errorManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactPlayerViewModel get() {
    // Arguments go in the order user, IAM user info, send-email use case, error manager, then
    // context, matching the constructor's positional parameters.
    return new ContactPlayerViewModel(userUseCaseProvider.get(), iamUserInfoUseCaseProvider.get(), sendPlayerEmailUseCaseProvider.get(), errorManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that forwards to the constructor; it does no null checks, so a null
   * provider only shows up when get() is called.
   */
  public static ContactPlayerViewModel_Factory create(Provider<GetUserUseCase> userUseCaseProvider,
      Provider<GetIamUserInfoUseCase> iamUserInfoUseCaseProvider,
      Provider<SendPlayerEmailUseCase> sendPlayerEmailUseCaseProvider,
      Provider<NetModule.FftErrorManager> errorManagerProvider, Provider<Context> contextProvider) {
    return new ContactPlayerViewModel_Factory(userUseCaseProvider, iamUserInfoUseCaseProvider, sendPlayerEmailUseCaseProvider, errorManagerProvider, contextProvider);
  }
}
