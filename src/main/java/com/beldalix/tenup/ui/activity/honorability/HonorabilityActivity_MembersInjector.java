/*
 * Sets the ViewModelFactory on a HonorabilityActivity. injectMembers takes it from the provider
 * and writes it through the static setter, which other code can also call with a factory it
 * already holds.
 */
package com.beldalix.tenup.ui.activity.honorability;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HonorabilityActivity_MembersInjector implements MembersInjector<HonorabilityActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(HonorabilityActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HonorabilityActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
