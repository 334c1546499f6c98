package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the single injected field of the confirmation activity.
 */
public final class ConfirmationPaymentActivity_MembersInjector implements MembersInjector<ConfirmationPaymentActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(ConfirmationPaymentActivity instance) {
    // Each call takes a fresh get() from the provider; it needs the provider field to be set
    // first.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ConfirmationPaymentActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
