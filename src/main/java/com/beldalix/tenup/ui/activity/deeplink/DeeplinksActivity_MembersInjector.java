/*
 * Hands a DeeplinksActivity its ViewModelFactory. injectMembers fetches one from the provider, and
 * the static setter writes it into the activity's field.
 */
package com.beldalix.tenup.ui.activity.deeplink;

import com.beldalix.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeeplinksActivity_MembersInjector implements MembersInjector<DeeplinksActivity> {
  public Provider<ViewModelFactory> viewModelFactoryProvider;

  @Override
  public void injectMembers(DeeplinksActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DeeplinksActivity instance,
      ViewModelFactory viewModelFactory) {
    // The assignment needs this field to be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
