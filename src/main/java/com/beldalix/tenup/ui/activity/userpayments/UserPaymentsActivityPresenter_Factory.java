/*
 * Builds the user-payments presenter from six providers: a view, a context, three use cases (user
 * clubs with visibility, user membre for a club, user payments) and an FftErrorManager. All six
 * fields are public and must be assigned before get() runs.
 */
package com.beldalix.tenup.ui.activity.userpayments;

import android.content.Context;

import com.beldalix.domain.usecase.cart.GetUserMembreForClubUseCase;
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase;
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPaymentsActivityPresenter_Factory implements Factory<UserPaymentsActivityPresenter> {
  public Provider<UserPaymentsActivityContract.View> viewProvider;

  public Provider<Context> contextProvider;

  public Provider<GetUserClubsWithVisibilityUseCase> getUserClubsWithVisibilityUseCaseProvider;

  public Provider<GetUserMembreForClubUseCase> getUserMembreForClubUseCaseProvider;

  public Provider<GetUserPaymentsUseCase> getUserPaymentsUseCaseProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  @Override
  public UserPaymentsActivityPresenter get() {
    // The arguments reach the constructor in field order, and each call yields a new presenter.
    return new UserPaymentsActivityPresenter(viewProvider.get(), contextProvider.get(), getUserClubsWithVisibilityUseCaseProvider.get(), getUserMembreForClubUseCaseProvider.get(), getUserPaymentsUseCaseProvider.get(), errorManagerProvider.get());
  }
}
