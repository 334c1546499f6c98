/*
 * Builds a UserPaymentDetailsActivityPresenter from a view and a Context, each taken from its own
 * provider. Both public provider fields must be assigned before get is called.
 */
package com.beldalix.tenup.ui.activity.userpayments.details;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPaymentDetailsActivityPresenter_Factory implements Factory<UserPaymentDetailsActivityPresenter> {
  public Provider<UserPaymentDetailsActivityContract.View> viewProvider;

  public Provider<Context> contextProvider;

  @Override
  public UserPaymentDetailsActivityPresenter get() {
    // Both providers are asked again on each call, so each call builds a new presenter.
    return new UserPaymentDetailsActivityPresenter(viewProvider.get(), contextProvider.get());
  }
}
