/*
 * Injects the ViewModelFactory into a ConfirmationPaymentActivity, reading it from a provider
 * fixed at construction.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationPaymentActivity_MembersInjector implements MembersInjector<ConfirmationPaymentActivity> {
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ConfirmationPaymentActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point equal to calling the constructor; the provider is kept as given, so later
   * injections see whatever it returns then.
   */
  public static MembersInjector<ConfirmationPaymentActivity> create(Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ConfirmationPaymentActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ConfirmationPaymentActivity instance) {
    // Each call takes a fresh get() from the provider given to the constructor.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ConfirmationPaymentActivity instance,
      ViewModelFactory viewModelFactory) {
    // Overwrites any earlier value, so injecting the same activity twice leaves the second factory
    // in place.
    instance.viewModelFactory = viewModelFactory;
  }
}
