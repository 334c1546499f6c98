/*
 * Injects an InsuranceActivity's ViewModelFactory. injectMembers draws one from the provider and
 * passes it to the static setter, which assigns the activity's field.
 */
package com.beldalix.tenup.ui.activity.insurance;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsuranceActivity_MembersInjector implements MembersInjector<InsuranceActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(InsuranceActivity instance) {
    // Throws a NullPointerException if the provider was never assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(InsuranceActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
